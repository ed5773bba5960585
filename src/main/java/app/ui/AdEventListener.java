package app.ui;

import com.google.android.gms.ads.AdError;
import kotlin.jvm.internal.Intrinsics;

public final class AdEventListener extends i2.f_2 {

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager adManager = manager;
        // The ad is dropped once dismissed so it is never shown twice; onAdClosed then loads the
        // next one and records the close time.
        adManager.interstitialAd = null;
        adManager.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        // A failed show also drops the ad; no reload starts here.
        manager.interstitialAd = null;
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    public AdEventListener(app.ui.AdManager adManager) {
        super();
        this.manager = adManager;
    }

    public final AdManager manager;
}
