/*
 * Loads AdMob interstitials, keeps the latest loaded one in interstitialAd and starts loading the
 * next one after each close. The constructor sets up the shared mobile-ads singleton once and
 * makes a first non-personalized request. It then creates a ConsentManager, whose answer runs
 * requestAds again with the personalization choice. requestAds installs the test-device
 * configuration, rebuilds adRequest and calls loadInterstitial. A successful load attaches an
 * AdEventListener, which clears interstitialAd on dismiss or show failure and calls onAdClosed to
 * fetch the next ad. Failed loads are retried at once until five failures in a row.
 */
package app.ui;

import app.media.m10;
import app.media.m90;
import app.media.qr;
import app.media.v90;
import app.media.zs;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import q2.h2_2;
import q2.i2_2;
import q2.k2_2;
import q2.l2_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A class to show and load interstitials from AdMob.
 */
public final class AdManager extends i2.b_2 {

    public final Activity activity;

    public final List<String> testDeviceIds;

    public final ConsentManager consentManager;

    /**
     * Counts consecutive load failures and is reset only by a successful load, not by requestAds.
     * After five failures a new request still gets one attempt, but that failure makes the count
     * 6, and 6 < 5 is false, so there is no retry.
     */
    public volatile int failedLoads;

    /**
     * Stays -1 until the first close, then holds a System.nanoTime reading, so only differences
     * between two readings mean anything.
     */
    public long lastAdClosedTime;

    /**
     * Null until a load succeeds, and null again after the ad is dismissed, fails to show or a
     * later load fails.
     */
    public InterstitialAd interstitialAd;

    /**
     * The request built by requestAds, with the player's personalization choice; every load uses it.
     */
    public AdRequest adRequest;

    /**
     * The outer [Activity) [activity] will be used by [ConsentManager]
     */
    public AdManager(final Activity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // These ids are copied into the request configuration on every requestAds call.
        this.testDeviceIds = Arrays.asList(new String[]{"B6443845102D635503552882A61B6085",
                "6E30BF4BC0C7BB52B015ECAD68A1445B",
                "EA1A23701579C4A48A2D0B699E55E366",
                "4B4F32CE2B62622975E38AA07FCBBEE7",
                "B3EEABB8EE11C2BE770B684D95219ECB"});
        this.failedLoads = 0;
        this.lastAdClosedTime = -1;
        l2_2 mobileAds = l2_2.a();
        Object obj = mobileAds.a;
        // The labelled block lets the flag checks skip all initialization. If c or d is already
        // set, control jumps straight to requestAds. Setting c under lock a makes a second
        // AdManager skip the block as well.
        l1: {
            synchronized (obj) {
                if (mobileAds.c) {
                    break l1;
                }
                if (mobileAds.d) {
                    break l1;
                }
                mobileAds.c = true;
            }
            synchronized (mobileAds.e) {
                try {
                    mobileAds.d(activity);
                    mobileAds.f.F3(new k2_2(mobileAds));
                    mobileAds.f.c3(new m10());
                    Objects.requireNonNull(mobileAds.g);
                    Objects.requireNonNull(mobileAds.g);
                } catch (RemoteException exception) {
                    v90.g(5);
                }
                qr.b(activity);
                // There are three outcomes: zs.a and Y7 both on runs initialization on executor
                // m90.a; zs.b and Y7 both on runs it on m90.b; any other case runs it directly on
                // the calling thread.
                l2: {
                    if ((Boolean) zs.a.d()) {
                        if ((Boolean) q2.n_2.d.c.a(qr.Y7)) {
                            v90.b("Initializing on bg thread");
                            m90.a.execute(new h2_2(mobileAds, activity));
                            break l2;
                        }
                    }
                    if ((Boolean) zs.b.d()) {
                        if ((Boolean) q2.n_2.d.c.a(qr.Y7)) {
                            m90.b.execute(new i2_2(mobileAds, activity));
                        } else {
                            v90.b("Initializing on calling thread");
                            mobileAds.c(activity);
                        }
                    } else {
                        v90.b("Initializing on calling thread");
                        mobileAds.c(activity);
                    }
                }
            }
        }
        // This runs before consentManager exists, so ads start loading at once with a
        // non-personalized request. The consent answer later replaces adRequest and loads again.
        requestAds(false);
        // Re-requests ads with the user's personalization choice
        final class ConsentResultCallback implements Function1 {
            @Override
            public final Object invoke(Object o) {
                boolean withPersonalizedAds = (Boolean) o;
                AdManager.this.requestAds(withPersonalizedAds);
                return Unit.INSTANCE;
            }
        }
        this.consentManager = new ConsentManager(this.activity, new ConsentResultCallback());
    }

    /**
     * Starts an asynchronous load with the current adRequest, so requestAds must have set
     * adRequest first; the constructor does this before anything else calls here.
     */
    public final void loadInterstitial() {
        String adAdUnitId = "ca-app-pub-3940256099942544/1033173712";
        AdRequest adRequest = this.adRequest;
        t2.a_2 interstitialAdLoadCallBack = new t2.a_2() {
            @Override
            public void onAdLoaded(Object loadedAd) {
                InterstitialAd interstitialAd = (InterstitialAd) loadedAd;
                Intrinsics.checkNotNullParameter(interstitialAd, "ad");
                AdEventListener adEventListener = new AdEventListener(AdManager.this);
                interstitialAd.c(adEventListener);
                AdManager.this.interstitialAd = interstitialAd;
                AdManager.this.failedLoads = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");
                AdManager.this.interstitialAd = null;
                AdManager.this.failedLoads++;
                // Retries immediately while there are fewer than five failures: failures 1 to 4
                // each start a new load, and the fifth stops.
                if (AdManager.this.failedLoads < 5) {
                    AdManager.this.loadInterstitial();
                }
            }
        };
        InterstitialAd.b(activity, adAdUnitId, adRequest,
                interstitialAdLoadCallBack);
    }

    public final void requestAds(boolean withPersonalizedAds) {
        // A fresh list of test-device ids is wrapped in a new configuration, which replaces the
        // singleton's field g under lock e.
        ArrayList testDevices = new ArrayList<>();
        List<String> value = testDeviceIds;
        testDevices.clear();
        if (value != null) {
            testDevices.addAll(value);
        }
        i2.j_2 requestConfiguration = new i2.j_2(testDevices);
        l2_2 mobileAds = l2_2.a();
        mobileAds.getClass();
        synchronized (mobileAds.e) {
            i2.j_2 m = mobileAds.g;
            mobileAds.g = requestConfiguration;
            if (mobileAds.f != null) {
                m.getClass();
            }
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        // Without personalization the request carries the npa extra set to 1; with personalization
        // it carries no extras.
        if (!withPersonalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.a(extras);
        }
        this.adRequest = new AdRequest(builder);
        loadInterstitial();
    }

    @Override
    public final void onAdClosed() {
        // The next ad starts loading before the close time is stamped.
        loadInterstitial();
        this.lastAdClosedTime = System.nanoTime();
    }
}
