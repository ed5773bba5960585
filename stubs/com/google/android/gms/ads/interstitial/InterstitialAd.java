/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): an interstitial ad. Loading
 * with a well-formed ad unit id ("ca-app-pub-" digits "/" digits) gives an ad that
 * remembers whether its request asked for non-personalized ads; another id fails with a
 * LoadAdError (code 1). Showing opens a plain full-screen dialog saying it is an ad,
 * with a close button; an ad shows once, a second show fails (code 2).
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;
import java.util.regex.Pattern;

public final class InterstitialAd {
    /** Tag of the ad's text in the dialog; clicking it reports a click. */
    public static final String TAG_BODY = "stub.ads.BODY";

    /** Tag of the dialog's close button. */
    public static final String TAG_CLOSE = "stub.ads.CLOSE";

    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-[0-9]+/[0-9]+");

    private final String adUnitId;

    private final boolean nonPersonalized;

    private i2.f_2 callback;

    private boolean shown;

    private Dialog dialog;

    private InterstitialAd(String adUnitId, boolean nonPersonalized) {
        this.adUnitId = adUnitId;
        this.nonPersonalized = nonPersonalized;
    }

    /** Loads an ad; the callback is called on the main looper. */
    public static void b(Activity activity, String adUnitId, AdRequest request,
            t2.a_2 callback) {
        Objects.requireNonNull(activity, "activity");
        Objects.requireNonNull(request, "request");
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches()) {
            InterstitialAd ad = new InterstitialAd(adUnitId, request.isNonPersonalized());
            main.post(() -> callback.onAdLoaded(ad));
        } else {
            LoadAdError error = new LoadAdError(1, "Invalid ad unit id: " + adUnitId,
                AdError.DOMAIN);
            main.post(() -> callback.onAdFailedToLoad(error));
        }
    }

    /** Sets the callback of the shown ad. */
    public void c(i2.f_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void e(Activity activity) {
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(
                    new AdError(2, "The ad has already been shown", AdError.DOMAIN));
            }
            return;
        }
        shown = true;
        dialog = buildDialog(activity);
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (callback != null) {
            callback.onAdImpression();
        }
    }

    /** True if the request this ad was loaded with asked for non-personalized ads. */
    public boolean isNonPersonalized() {
        return nonPersonalized;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** The dialog of the shown ad, or null before it is shown. */
    public Dialog getDialog() {
        return dialog;
    }

    private Dialog buildDialog(Activity activity) {
        Dialog result = new Dialog(activity,
            android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        LinearLayout layout = new LinearLayout(result.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView body = new TextView(result.getContext());
        body.setTag(TAG_BODY);
        body.setGravity(Gravity.CENTER);
        body.setText("Ad\n\nThis is an ad ("
            + (nonPersonalized ? "non-personalized" : "personalized") + ").");
        body.setOnClickListener(view -> {
            if (callback != null) {
                callback.onAdClicked();
            }
        });
        Button close = new Button(result.getContext());
        close.setTag(TAG_CLOSE);
        close.setText("Close");
        close.setOnClickListener(view -> result.dismiss());
        layout.addView(body);
        layout.addView(close);
        result.setContentView(layout);
        result.setOnDismissListener(closed -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        return result;
    }
}
