/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): base of the callback of a
 * full-screen ad.
 */
package i2;

import com.google.android.gms.ads.AdError;

public abstract class f_2 {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
