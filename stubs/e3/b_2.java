/*
 * Stand-in for Google Sign-In of Google Play services (not rebuilt here): the result of
 * a sign-in, its account (null on failure) and status.
 */
package e3;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class b_2 {
    public final GoogleSignInAccount account;

    public final Status status;

    public b_2(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }
}
