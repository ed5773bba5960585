/*
 * Covers ActivityMain start-up and the menu around it: the launch counter and first-launch
 * tutorial, the splash hiding the action bar, the share item, each menu button, and the back key
 * on every screen. Most checks go through AppDriver, which starts the activity and pumps frames so
 * fragment changes and fades finish. The back-key test uses real sleeps, because the double-press
 * window is measured with the wall clock.
 */
package app.ui

import android.content.Intent
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import support.AppDriver

/** Start-up, the menu buttons, the share item and the back key. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    /**
     * False when no fragment has the tag, as well as when that fragment is hidden.
     */
    private fun ActivityMain.visible(tag: String) = fm.findFragmentByTag(tag)?.isVisible == true

    private fun back(activity: ActivityMain) {
        activity.onBackPressed()
        AppDriver.frames(activity, 1000)
    }

    @Test
    fun startShowsMenuCountsLaunchesAndOpensTutorialOnFirstLaunchOnly() {
        // A first launch stores a count of 1 and opens the tutorial over the menu, which still
        // exists underneath.
        val first = AppDriver.start(returning = false)
        assertTrue(first.visible("tutorial"))
        assertNotNull(first.fm.findFragmentByTag("menu"))
        assertEquals(1, AppDriver.prefs().getInt("launch", 0))

        // Created and started but not yet resumed, so the action bar can be checked while the
        // splash is still running.
        val controller = Robolectric.buildActivity(ActivityMain::class.java).create().start()
        val again = controller.get()
        // the splash hides the action bar until its fade-in ends
        assertFalse(again.supportActionBar!!.isShowing)
        controller.postCreate(null).resume().visible()
        AppDriver.frames(again, 3000)
        assertTrue(again.supportActionBar!!.isShowing)
        assertTrue(again.visible("menu"))
        assertNull(again.fm.findFragmentByTag("tutorial"))
        // Each new activity counts as a launch, so the second start stores 2, and the tutorial is
        // not opened again.
        assertEquals(2, AppDriver.prefs().getInt("launch", 0))
        for (id in intArrayOf(R.id.menuPlayBlitz, R.id.menuPlayMoves, R.id.showHighscores, R.id.showAchievements, R.id.showTutorial)) {
            assertTrue(again.findViewById<View>(id).isShown)
        }
        // a recreation (rotation) is no new launch and adds no second menu
        controller.recreate()
        assertEquals(2, AppDriver.prefs().getInt("launch", 0))
        // After recreation the menu fragment comes back from saved state, and start-up must not
        // add another.
        assertEquals(1, controller.get().fm.fragments.count { it.tag == "menu" })
    }

    @Test
    fun shareItemOpensChooserWithMessageAndLogsShare() {
        val activity = AppDriver.start()
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra with only a key is deprecated, but it still reads the wrapped send
        // intent.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The share text names the app and holds the store link built from url_googleplay followed
        // by the package name.
        assertTrue(text, text.contains("Dot Fight") &&
            text.contains(activity.getString(R.string.url_googleplay) + "com.melrifen.dotfight"))
        // The share is logged as an analytics event, and the test reads it back from the log under
        // FirebaseAnalytics.TAG.
        assertTrue(ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).any { it.msg == "event share content_type=Menu item_id=link" })
    }

    @Test
    fun eachMenuButtonDoesItsJob() {
        val storage = f3.p_2.a(RuntimeEnvironment.getApplication())
        storage.save(GoogleSignInAccount("player1", System.currentTimeMillis() / 1000 + 3600), GoogleSignInOptions.C)
        val activity = AppDriver.start()

        AppDriver.click(activity, R.id.menuPlayBlitz)
        val blitz = activity.fm.findFragmentByTag("game")
        assertTrue(blitz is GameFragment && blitz !is MovesGameFragment && blitz.isVisible)
        // Popping back to the menu between buttons makes each click start from the menu.
        activity.fm.popBackStackImmediate()
        AppDriver.click(activity, R.id.menuPlayMoves)
        assertTrue(activity.fm.findFragmentByTag("game") is MovesGameFragment)
        activity.fm.popBackStackImmediate()
        AppDriver.click(activity, R.id.showTutorial)
        assertTrue(activity.visible("tutorial"))
        activity.fm.popBackStackImmediate()
        AppDriver.frames(activity, 1000)

        // signed in: each button opens its own screen
        AppDriver.click(activity, R.id.showHighscores)
        assertEquals(i3.d_2.ACTION_SHOW_LEADERBOARDS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        AppDriver.click(activity, R.id.showAchievements)
        assertEquals(i3.d_2.ACTION_SHOW_ACHIEVEMENTS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // signed out: they start the sign-in instead
        storage.clear()
        AppDriver.click(activity, R.id.showAchievements)
        assertEquals(f3.o_2.ACTION_SIGN_IN, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun backKeyPausesGameWaitsOnGameOverPopsElsewhereAndExitsOnDoublePress() {
        val activity = AppDriver.start()

        // on the menu: a toast, again after 3 s; a second press within 3 s moves the task back
        // (ActivityMain reads the wall clock, which the test host does not fake: real pauses)
        activity.onBackPressed()
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast())
        // 3.1 s passes the 3 s window, so this press counts as a first press again: a second
        // toast, and the task stays.
        Thread.sleep(3100)
        activity.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        // 0.3 s is inside the window: no new toast, and the task moves back while the activity and
        // its menu remain.
        Thread.sleep(300)
        activity.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertTrue(activity.visible("menu"))

        // elsewhere: pops the back stack
        AppDriver.click(activity, R.id.showTutorial)
        back(activity)
        assertTrue(activity.visible("menu"))

        // a running game: pause, and resume on the next press
        AppDriver.click(activity, R.id.menuPlayBlitz)
        val game = (activity.fm.findFragmentByTag("game") as GameFragment).game!!
        // The first back press pauses the running game and shows the pause view; the next one
        // resumes it.
        back(activity)
        assertTrue(game.stopped)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pauseView).visibility)
        back(activity)
        assertFalse(game.stopped)

        // game over: ignored until its navigation shows, then pops
        AppDriver.runOut(activity, game)
        assertTrue(activity.visible("gameover"))
        // Back is ignored until the navigation shows, which happens once ok is clicked.
        back(activity)
        assertTrue(activity.visible("gameover"))
        AppDriver.click(activity, R.id.ok)
        // Ok may have shown an interstitial ad, so its dialog is dismissed if present before back
        // is pressed again.
        activity.ads!!.interstitialAd?.dialog?.dismiss()
        back(activity)
        assertFalse(activity.visible("gameover"))
    }
}
