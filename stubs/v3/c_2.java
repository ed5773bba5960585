/*
 * Stand-in for Google Play Games services (not rebuilt here): the options of a games
 * client, the signed-in account it acts for.
 */
package v3;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class c_2 {
    public final GoogleSignInAccount account;

    private c_2(GoogleSignInAccount account) {
        this.account = account;
    }

    public static c_2 a(GoogleSignInAccount account) {
        return new c_2(l3.o_2.h(account));
    }
}
