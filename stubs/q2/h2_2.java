/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): initialises the SDK on a
 * background thread.
 */
package q2;

import android.content.Context;

public final class h2_2 implements Runnable {
    public final l2_2 ads;

    public final Context context;

    public h2_2(l2_2 ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public void run() {
        ads.c(context);
    }
}
