/*
 * Stand-in for Google Sign-In of Google Play services (not rebuilt here): the sign-in
 * log and the sign-in intent. The sign-in screen is not rebuilt: nothing handles the
 * intent. A sign-in completes when an account is saved into p_2 (as that screen does on
 * success); the next silent sign-in then finds it.
 */
package f3;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;

public final class o_2 {
    public static final String ACTION_SIGN_IN = "stub.signin.SIGN_IN";

    /** ArrayList of String: the scopes asked for. */
    public static final String EXTRA_SCOPES = "stub.signin.SCOPES";

    /** String: the server client id asked for, if any. */
    public static final String EXTRA_SERVER_CLIENT_ID = "stub.signin.SERVER_CLIENT_ID";

    public static final o3.a_2 a = new o3.a_2("GoogleSignIn");

    private o_2() {
    }

    /** The intent that would open the sign-in screen for these options. */
    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putStringArrayListExtra(EXTRA_SCOPES, new ArrayList<>(options.s));
        if (options.u) {
            intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.x);
        }
        return intent;
    }
}
