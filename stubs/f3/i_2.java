/*
 * Stand-in for Google Sign-In of Google Play services (not rebuilt here): a silent
 * sign-in run on the api client. With a stored account it succeeds with it, renewing its
 * expiry; without one it fails with status 4 (sign-in required).
 */
package f3;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class i_2 extends BasePendingResult<e3.b_2> implements Runnable {
    public final Context context;

    public final GoogleSignInOptions options;

    public i_2(j3.d0_2 client, Context context, GoogleSignInOptions options) {
        super(client);
        this.context = context;
        this.options = options;
    }

    @Override
    public void run() {
        p_2 storage = p_2.a(context);
        GoogleSignInAccount account = null;
        synchronized (storage) {
            if (storage.b != null) {
                account = storage.b.renewed();
                storage.save(account, storage.c != null ? storage.c : options);
            }
        }
        if (account != null) {
            o_2.a.a("Silent sign in renewed the stored account");
            g(new e3.b_2(account, Status.w));
        } else {
            o_2.a.a("No stored account, sign in required");
            g(new e3.b_2(null, new Status(null, 4)));
        }
    }
}
