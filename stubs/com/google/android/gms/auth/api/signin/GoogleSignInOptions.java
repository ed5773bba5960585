/*
 * Stand-in for Google Sign-In of Google Play services (not rebuilt here): what a sign-in
 * asks for.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

public final class GoogleSignInOptions {
    /** The options of a games sign-in: the games scope, any account, no server code. */
    public static final GoogleSignInOptions C = new GoogleSignInOptions(
        null, Collections.singleton("games_lite"), false, false, null);

    /** The account asked for, or null for any. */
    public final Account t;

    /** The scopes asked for. */
    public final Collection<String> s;

    /** True if a server auth code for server client x is asked for. */
    public final boolean u;

    /** True if a fresh server auth code is forced, so a saved sign-in is never reused. */
    public final boolean v;

    /** The server client id, or null. */
    public final String x;

    public GoogleSignInOptions(Account t, Collection<String> s, boolean u, boolean v, String x) {
        this.t = t;
        this.s = Collections.unmodifiableSet(new LinkedHashSet<>(s));
        this.u = u;
        this.v = v;
        this.x = x;
    }
}
