package app.ui;

import com.google.android.gms.ads.AdError;
import kotlin.jvm.internal.Intrinsics;

public final class AdEventListener extends i2.f_2 {

    @Override
    public void onAdClicked() {
        final String str = manager.tag;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager adManager = manager;
        final String str = manager.tag;
        // The ad is dropped once dismissed so it is never shown twice; onAdClosed then loads the
        // next one and records the close time.
        adManager.interstitialAd = null;
        adManager.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        final String str = manager.tag;
        // A failed show also drops the ad; no reload starts here.
        manager.interstitialAd = null;
    }

    @Override
    public void onAdImpression() {
        final String str = manager.tag;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        final String str = manager.tag;
    }

    public AdEventListener(app.ui.AdManager adManager) {
        super();
        this.manager = adManager;
    }

    public final AdManager manager;
}
