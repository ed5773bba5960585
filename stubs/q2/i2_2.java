/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): initialises the SDK on the
 * SDK's own executor.
 */
package q2;

import android.content.Context;

public final class i2_2 implements Runnable {
    public final l2_2 ads;

    public final Context context;

    public i2_2(l2_2 ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public void run() {
        app.media.v90.b("Initializing on SDK executor");
        ads.c(context);
    }
}
