/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): the SDK's log, written to
 * android.util.Log.
 */
package app.media;

import android.util.Log;

public final class v90 {
    private static final String TAG = "Ads";

    private v90() {
    }

    /** Logs that a call to the ads service failed, at the given priority. */
    public static void g(int priority) {
        Log.println(priority, TAG, "A call to the ads service failed");
    }

    public static void b(String message) {
        Log.i(TAG, message);
    }
}
