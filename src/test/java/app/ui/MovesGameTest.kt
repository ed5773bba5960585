package app.ui

import android.view.View
import android.widget.TextView
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import com.melrifen.dotfight.ReverseProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import support.AppDriver
import support.AppDriver.knownBoard
import support.AppDriver.text

/** The moves game, played from the menu's moves button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class MovesGameTest {

    private fun playMoves(a: ActivityMain): MovesGameFragment {
        AppDriver.click(a, R.id.menuPlayMoves)
        return a.fm.findFragmentByTag("game") as MovesGameFragment
    }

    /** A ring of six dots around dot 303: it encloses six cells. */
    private val ring = intArrayOf(302, 403, 404, 304, 204, 203, 302)

    @Test
    fun scoringTurnsByTouchCostMovesAndFillTheMeterUntilALevelUp() {
        val a = AppDriver.start()
        val f = playMoves(a)
        val g = f.game as MovesGame
        val b = ReflectionHelpers.getField<LineTouchListener>(f, "board")
        val meter = a.findViewById<ReverseProgressBar>(R.id.accumulator)
        assertEquals(a.getString(R.string.moves), text(a, R.id.time_title))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.dial).visibility)
        assertEquals("33", text(a, R.id.time))
        assertEquals("1", text(a, R.id.level))

        // a tap on one dot scores nothing and costs no move
        AppDriver.drawPath(a, b, 0)
        assertEquals("33", text(a, R.id.time))
        // a scoring path costs one move; without a loop it leaves the meter alone
        knownBoard(g, 0, 1)
        AppDriver.drawPath(a, b, 0, 1)
        assertEquals("32", text(a, R.id.time))
        assertEquals("1", text(a, R.id.score))
        assertEquals(0f, g.meter.value)
        // a loop fills the meter and still costs a move
        knownBoard(g, *ring)
        AppDriver.drawPath(a, b, *ring)
        assertEquals("31", text(a, R.id.time))
        assertEquals("${1 + 88}", text(a, R.id.score))
        assertTrue(g.meter.value > 0.15f)
        assertEquals(g.meter.value * 1000, meter.progress.toFloat(), 1.5f)
        assertEquals("1", text(a, R.id.level))

        // close to full, the next loop fills the meter: level 2, the meter keeps only the excess,
        // three moves come back (up to the 33 at most) and the score gets the level bonus of 100
        g.meter.value = 0.9f
        knownBoard(g, *ring)
        AppDriver.drawPath(a, b, *ring, settleMillis = 2500)
        assertEquals("2", text(a, R.id.level))
        assertEquals(2, g.level)
        assertTrue(g.meter.value < 0.2f)
        assertEquals(g.meter.value * 1000, meter.progress.toFloat(), 1.5f)
        assertEquals("33", text(a, R.id.time))
        assertEquals("+3", text(a, R.id.bonus_time))
        assertEquals("${1 + 88 + 88 + 100}", text(a, R.id.score))

        // a long path drawn again over dots still clearing scores 1 point: the meter gains nothing
        val line = intArrayOf(0, 100, 200, 300, 400, 500, 600, 601)
        knownBoard(g, *line)
        AppDriver.drawPath(a, b, *line.copyOfRange(0, 6), settleMillis = 0)
        val meterBefore = g.meter.value
        AppDriver.drawPath(a, b, *line)
        assertEquals("${1 + 88 + 88 + 100 + 9 + 1}", text(a, R.id.score))
        assertEquals(meterBefore, g.meter.value)
    }

    @Test
    fun runningOutOfMovesEndsTheGame() {
        AppDriver.prefs().edit().putLong("score_moves", 50).commit()
        val a = AppDriver.start()
        val f = playMoves(a)
        val g = f.game as MovesGame
        val b = ReflectionHelpers.getField<LineTouchListener>(f, "board")
        // a game at level 3 with one move left
        g.level = 3
        g.score = 100
        g.countdown.progress = 1f / 33
        AppDriver.drawPath(a, b, 0)
        assertNull(a.fm.findFragmentByTag("gameover"))
        knownBoard(g, 0, 1)
        AppDriver.drawPath(a, b, 0, 1)
        assertNotNull(a.fm.findFragmentByTag("gameover"))
        assertEquals(101L, AppDriver.prefs().getLong("score_moves", 0))
        assertEquals("101", text(a, R.id.scoreText))
        assertEquals(a.getString(R.string.gameover_newbest), text(a, R.id.scoreLabel))

        // play again starts a new moves game from its beginning
        AppDriver.click(a, R.id.ok)
        AppDriver.click(a, R.id.playAgain)
        val again = (a.fm.findFragmentByTag("game") as MovesGameFragment).game as MovesGame
        assertEquals(0L, again.score)
        assertEquals("33", text(a, R.id.time))
        assertEquals(1, again.level)
        assertEquals("1", text(a, R.id.level))
    }
}
