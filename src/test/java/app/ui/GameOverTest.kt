package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.AppDriver

/**
 * The game-over screen after a finished game, its buttons, the rate rule and the
 * 90-second ad rule.
 */
@RunWith(RobolectricTestRunner::class)
class GameOverTest {
    private lateinit var activity: ActivityMain

    private fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun gameOver() = activity.fm.findFragmentByTag("gameover") as GameOverFragment?

    /** Ends a running timed game with [score]: its countdown is set near its end. */
    private fun finish(fragment: GameFragment, score: Long) {
        fragment.game!!.score = score
        AppDriver.runOut(activity, fragment.game!!)
        assertTrue(gameOver()!!.isVisible)
    }

    /** Shows a game-over screen for [score] as a finished timed game hands it over. */
    private fun showGameOver(score: Long): GameOverFragment {
        val fragment = GameOverFragment()
        fragment.arguments = Bundle().apply {
            putLong("score", score)
            putInt("leaderboardId", R.string.leaderboard_blitz)
        }
        activity.fm.beginTransaction().replace(R.id.fragment_main, fragment, "gameover").commitNow()
        return fragment
    }

    @Test
    fun finishedGameShowsScoreAndItsButtonsLeadOn() {
        f3.p_2.a(RuntimeEnvironment.getApplication()).save(
            GoogleSignInAccount("player1", System.currentTimeMillis() / 1000 + 3600), GoogleSignInOptions.C)
        activity = AppDriver.start()
        AppDriver.click(activity, R.id.menuPlayBlitz)
        val game = activity.fm.findFragmentByTag("game") as GameFragment

        finish(game, 120)
        assertEquals(activity.getString(R.string.gameover_newbest), text(R.id.scoreLabel))
        assertEquals("120", text(R.id.scoreText))
        assertTrue(visible(R.id.ok))
        assertFalse(visible(R.id.navigation))
        // Back is ignored until the navigation shows.
        activity.onBackPressed()
        AppDriver.frames(activity, 500)
        assertTrue(gameOver()!!.isVisible)

        AppDriver.click(activity, R.id.ok)
        assertFalse(visible(R.id.ok))
        assertTrue(visible(R.id.navigation))

        // Play again: back to the game, which starts a new one on a full clock that has run since.
        val clicked = System.nanoTime()
        AppDriver.click(activity, R.id.playAgain)
        val passed = (System.nanoTime() - clicked).toFloat() / game.game!!.countdown.durationNanos
        assertTrue(game.isVisible)
        assertEquals(0L, game.game!!.score)
        assertTrue(game.game!!.countdown.progress in (1f - passed - 0.001f)..<1f)
        assertFalse(game.game!!.stopped)

        finish(game, 50)
        assertEquals(activity.getString(R.string.gameover_yourscore), text(R.id.scoreLabel))
        assertEquals("50", text(R.id.scoreText))
        AppDriver.click(activity, R.id.ok)

        // High scores: the leaderboard of the finished (timed) mode, with its best.
        AppDriver.click(activity, R.id.highScores)
        val shown = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(i3.d_2.ACTION_SHOW_LEADERBOARD, shown.action)
        assertEquals(activity.getString(R.string.leaderboard_blitz), shown.getStringExtra(i3.d_2.EXTRA_LEADERBOARD_ID))
        assertEquals(120L, shown.getLongExtra(i3.d_2.EXTRA_SCORE, -1))

        // Menu: past the game, back to the menu.
        AppDriver.click(activity, R.id.menu)
        assertTrue(activity.fm.findFragmentByTag("menu")!!.isVisible)
        assertFalse(game.isVisible)
        assertEquals(0, activity.fm.backStackEntryCount)
    }

    @Test
    fun rateButtonShowsOnItsTurnsForHighScoresUntilRated() {
        activity = AppDriver.start()
        val prefs = activity.sharedPrefs

        // Below 250 the counter stays and no button shows.
        showGameOver(249)
        assertEquals(0L, prefs.getLong("rateshow", 0))
        assertFalse(visible(R.id.rate))

        // From 250 each screen counts; the button shows on the 3rd, 10th... (counter before 2, 9).
        val shows = (1..10).map { showGameOver(250); visible(R.id.rate) }
        assertEquals(listOf(false, false, true, false, false, false, false, false, false, true), shows)
        assertEquals(10L, prefs.getLong("rateshow", 0))

        // A store app opens the store page; the button hides and "rated" is stored.
        AppDriver.click(activity, R.id.rate)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertFalse(visible(R.id.rate))
        assertTrue(prefs.getBoolean("rated", false))

        // Once rated the counter stops and no button shows, even on its turn.
        prefs.edit().putLong("rateshow", 16).commit()
        showGameOver(400)
        assertEquals(16L, prefs.getLong("rateshow", 0))
        assertFalse(visible(R.id.rate))

        // With no store app: a toast says so, and "rated" is stored all the same.
        prefs.edit().putBoolean("rated", false).putLong("rateshow", 2).commit()
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        showGameOver(300)
        AppDriver.click(activity, R.id.rate)
        assertEquals(activity.getString(R.string.market_not_found), ShadowToast.getTextOfLatestToast())
        assertFalse(visible(R.id.rate))
        assertTrue(prefs.getBoolean("rated", false))
    }

    @Test
    fun okShowsTheLoadedAdOnlyIfNoneClosedInTheLast90Seconds() {
        activity = AppDriver.start()
        val ads = activity.ads!!

        // None closed yet: ok shows the loaded ad, then the navigation, and records "ad".
        val first = ads.interstitialAd!!
        val screen = showGameOver(10)
        AppDriver.click(activity, R.id.ok)
        assertTrue(first.dialog!!.isShowing)
        assertFalse(visible(R.id.ok))
        assertTrue(visible(R.id.navigation))
        assertTrue(screen.requireArguments().getBoolean("ad"))
        first.dialog!!.window!!.decorView.findViewWithTag<View>(
            com.google.android.gms.ads.interstitial.InterstitialAd.TAG_CLOSE).performClick()
        AppDriver.idle(1000)
        assertTrue(ads.lastAdClosedTime > 0)

        // One closed just now: the next loaded ad waits, the navigation shows all the same.
        val second = ads.interstitialAd!!
        showGameOver(10)
        AppDriver.click(activity, R.id.ok)
        assertNull(second.dialog)
        assertTrue(visible(R.id.navigation))

        // Closed 89 s ago: still waits; 91 s ago: shown.
        ads.lastAdClosedTime = System.nanoTime() - 89_000_000_000L
        showGameOver(10)
        AppDriver.click(activity, R.id.ok)
        assertNull(second.dialog)
        ads.lastAdClosedTime = System.nanoTime() - 91_000_000_000L
        showGameOver(10)
        AppDriver.click(activity, R.id.ok)
        assertNotNull(second.dialog)
        assertTrue(second.dialog!!.isShowing)
    }
}
