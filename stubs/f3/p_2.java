/*
 * Stand-in for Google Sign-In of Google Play services (not rebuilt here): storage of the
 * one signed-in account and the options it was granted for. It lives as long as the
 * application: a new application (new process, or a new Robolectric test) starts empty.
 */
package f3;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class p_2 {
    private static p_2 instance;

    private final Context application;

    /** The signed-in account, or null. Read while synchronized on this storage. */
    public GoogleSignInAccount b;

    /** The options b was granted for, or null. Read while synchronized on this storage. */
    public GoogleSignInOptions c;

    private p_2(Context application) {
        this.application = application;
    }

    public static synchronized p_2 a(Context context) {
        Context application = context.getApplicationContext();
        if (application == null) {
            application = context;
        }
        if (instance == null || instance.application != application) {
            instance = new p_2(application);
        }
        return instance;
    }

    /** Saves a signed-in account, as the sign-in screen does when a sign-in succeeds. */
    public synchronized void save(GoogleSignInAccount account, GoogleSignInOptions options) {
        b = l3.o_2.h(account);
        c = l3.o_2.h(options);
    }

    public synchronized void clear() {
        b = null;
        c = null;
    }
}
