/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): callback of an interstitial
 * load.
 */
package t2;

import com.google.android.gms.ads.LoadAdError;

public abstract class a_2 {
    /** The ad is an InterstitialAd. */
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
