package app.ui

import android.content.DialogInterface
import android.view.View
import androidx.preference.Preference
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AppDriver

/** The consent form, and interstitials loading, showing and reloading. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private fun choose(activity: ActivityMain, button: Int): InterstitialAd {
        val ads = activity.ads!!
        val before = ads.interstitialAd
        val form = ads.consentManager.consentForm.getDialog()
        assertTrue(form.isShowing)
        form.getButton(button).performClick()
        AppDriver.idle(100)
        assertFalse(form.isShowing)
        val loaded = ads.interstitialAd!!
        assertNotSame(before, loaded)
        return loaded
    }

    /** Starts a timed game (from the menu, or again from game over) and lets its clock run out. */
    private fun playToGameOver(activity: ActivityMain, start: Int) {
        AppDriver.click(activity, start)
        val game = (activity.fm.findFragmentByTag("game") as GameFragment).game!!
        AppDriver.runOut(activity, game)
        assertTrue(activity.fm.findFragmentByTag("gameover")!!.isVisible)
    }

    /** Clicks game over's ok; returns the loaded ad if that click showed it. */
    private fun ok(activity: ActivityMain): InterstitialAd? {
        val ad = activity.ads!!.interstitialAd!!
        AppDriver.click(activity, R.id.ok)
        return if (ad.getDialog()?.isShowing == true) ad else null
    }

    @Test
    fun consentChoiceReachesTheAdsAndGameOverShowsOneAdPer90Seconds() {
        val activity = AppDriver.start()
        val ads = activity.ads!!

        // First start: consent is unknown, so the form is shown.
        val nonPersonalized = choose(activity, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(nonPersonalized.isNonPersonalized)
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).consentStatus)

        // The settings' consent item shows the form again; personalized now.
        activity.menu.performIdentifierAction(R.id.action_settings, 0)
        AppDriver.frames(activity, 1000)
        val settings = activity.fm.findFragmentByTag("settings") as SettingsFragment
        settings.findPreference<Preference>("ads_consent")!!.performClick()
        AppDriver.idle(100)
        assertFalse(choose(activity, DialogInterface.BUTTON_POSITIVE).isNonPersonalized)
        activity.onBackPressed()
        AppDriver.frames(activity, 1000)

        // Game over's ok shows the ad; closing it drops it, loads another and starts the 90 s.
        assertEquals(-1L, ads.lastAdClosedTime)
        playToGameOver(activity, R.id.menuPlayBlitz)
        val shown = ok(activity)!!
        assertTrue(activity.findViewById<View>(R.id.navigation).visibility == View.VISIBLE)
        shown.getDialog().window!!.decorView.findViewWithTag<View>(InterstitialAd.TAG_CLOSE).performClick()
        AppDriver.idle(100)
        assertFalse(shown.getDialog().isShowing)
        val next = ads.interstitialAd
        assertNotNull(next)
        assertNotSame(shown, next)
        assertFalse(next!!.isNonPersonalized)
        assertTrue(ads.lastAdClosedTime > 0)

        // A second ok within 90 s shows none; the loaded ad waits.
        playToGameOver(activity, R.id.playAgain)
        assertNull(ok(activity))
        assertSame(next, ads.interstitialAd)
        assertNull(next.getDialog())

        // Once 90 s have passed since the close, ok shows it (the rule reads System.nanoTime, which
        // idling does not move: the close is set 90 s back instead).
        ads.lastAdClosedTime -= 90_000_000_000L
        playToGameOver(activity, R.id.playAgain)
        assertSame(next, ok(activity))
    }

    @Test
    fun aStoredChoiceIsUsedWithoutTheForm() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED)
        val ads = AppDriver.start().ads!!
        assertNull(ads.consentManager.consentForm)
        assertFalse(ads.interstitialAd!!.isNonPersonalized)
    }
}
