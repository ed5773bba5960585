/*
 * Handles a click on the game-over screen's ok row. If the main activity's AdManager holds a
 * loaded interstitial and enough time has passed since the last ad closed, the ad is shown. The ok
 * row is then hidden, the navigation row fades in, and an "ad" flag is set in the bundle. After
 * this runs, the navigation row is visible, which the close and dismiss listeners wait for.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import kotlin.jvm.internal.Intrinsics;

public final class AdShowClickListener implements View.OnClickListener {
    public final GameOverFragment owner;

    public final Bundle extras;

    public AdShowClickListener(
          GameOverFragment owner
        , Bundle extras
        ) {
        super();
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public final void onClick(View view) {
        GameOverFragment owner = this.owner;
        Bundle extras = this.extras;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // ads behaves as a late-initialised property: reading it before it has been set throws
        // instead of yielding null.
        AdManager ads = owner.requireActivityMain().ads;
        if (ads == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ads");
            throw null;
        }
        // A lastAdClosedTime of 0 or less counts as never shown, so the first ad is allowed.
        InterstitialAd interstitialAd = ads.interstitialAd;
        // The interstitial is shown at most once every 90 seconds.
        if (interstitialAd != null && (ads.lastAdClosedTime > 0L
                ? (System.nanoTime() - ads.lastAdClosedTime) / 1000000
                : Long.MAX_VALUE) >= 90000L) {
            // Example: if the last ad closed 60 s ago the difference is 60000 ms, below 90000, so
            // nothing is shown; at 95 s it is shown. lastAdClosedTime must come from
            // System.nanoTime for this subtraction to hold.
            interstitialAd.e(ads.activity);
        }
        ((LinearLayout) owner.findCachedView(ViewIds.ok)).setVisibility(View.GONE);
        ((LinearLayout) owner.findCachedView(ViewIds.navigation)).setVisibility(View.VISIBLE);
        ((LinearLayout) owner.findCachedView(ViewIds.navigation))
            .startAnimation(owner.getFadeIn());
        // With a null bundle the flag is simply not recorded.
        if (extras != null) {
            extras.putBoolean("ad", true);
        }
    }
}
