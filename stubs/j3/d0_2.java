/*
 * Stand-in for Google Play services (not rebuilt here): the api client. Requests are
 * run in order on the main looper.
 */
package j3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class d0_2 {
    public final Context context;

    public d0_2(Context context) {
        this.context = context;
    }

    /** Enqueues a request. */
    public void a(Runnable request) {
        new Handler(Looper.getMainLooper()).post(request);
    }
}
