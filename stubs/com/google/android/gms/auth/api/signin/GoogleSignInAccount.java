/*
 * Stand-in for Google Sign-In of Google Play services (not rebuilt here): a signed-in
 * account.
 */
package com.google.android.gms.auth.api.signin;

import java.util.Objects;

public final class GoogleSignInAccount {
    /** How long a sign-in stays valid, in seconds. */
    public static final long LIFETIME_SECONDS = 3600L;

    /** The player's id. */
    public final String id;

    /** Expiry of the sign-in, in epoch seconds. */
    public final long y;

    public GoogleSignInAccount(String id, long y) {
        this.id = Objects.requireNonNull(id, "id");
        this.y = y;
    }

    /** The same account, valid for LIFETIME_SECONDS from now. */
    public GoogleSignInAccount renewed() {
        return new GoogleSignInAccount(id, System.currentTimeMillis() / 1000L + LIFETIME_SECONDS);
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + id + ", expires=" + y + "}";
    }
}
