/*
 * Stand-in for Google Sign-In of Google Play services (not rebuilt here): the sign-in
 * client of an activity.
 */
package e3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.media.n4_2;

public class a_2 {
    /**
     * Turns a sign-in result (b_2) into its account, or throws its status when it failed.
     */
    public static final n4_2 k = result -> {
        b_2 signIn = (b_2) result;
        if (!signIn.status.isSuccess() || signIn.account == null) {
            throw new Exception(signIn.status.toString());
        }
        return signIn.account;
    };

    /** The application context. */
    public final Context a;

    /** The options this client signs in with. */
    public final GoogleSignInOptions d;

    /** The api client calls run on. */
    public final j3.d0_2 h;

    public a_2(Activity activity, GoogleSignInOptions options) {
        a = activity.getApplicationContext();
        d = l3.o_2.h(options);
        h = new j3.d0_2(a);
    }

    /**
     * The sign-in mode: 4 signs in through Play services (plain sign-in intent, silent
     * sign-in asks the service); 3, when Play services are not available, is the fallback
     * (silent sign-in only reuses a saved result).
     */
    public int f() {
        return h3.e_2.d.d(a) == 0 ? 4 : 3;
    }

    /** Signs out: clears the stored account. The task completes with null. */
    public q4.i_2<Void> e() {
        f3.o_2.a.a("signOut()");
        f3.p_2.a(a).clear();
        q4.j_2<Void> source = new q4.j_2<>();
        source.setResult(null);
        return source.a;
    }
}
