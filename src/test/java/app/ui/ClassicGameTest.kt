package app.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import palette.FaceColors
import support.AppDriver
import support.AppDriver.knownBoard
import support.AppDriver.text

/** The timed game, played from the menu's play button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class ClassicGameTest {

    private fun play(a: ActivityMain): GameFragment {
        AppDriver.click(a, R.id.menuPlayBlitz)
        return a.fm.findFragmentByTag("game") as GameFragment
    }

    private fun board(f: GameFragment) = ReflectionHelpers.getField<LineTouchListener>(f, "board")

    private fun cleared(g: BaseGame) = g.dice.indices.filter { g.dice[it] and g.faceMask != 0 }
        .map { it / g.rows * 100 + it % g.rows }.toSet()

    /** Whether the dot's view shows the colour of the dot's face. */
    private fun showsFace(f: GameFragment, c: Int, r: Int) = board(f).dotsLayout.findViewWithTag<ImageView>(c * 100 + r)
        .drawable.colorFilter == PorterDuffColorFilter(FaceColors.colors[f.game!!.faceAt(c, r)], PorterDuff.Mode.MULTIPLY)

    /** How many of the game's frames wait in the main queue. */
    private fun queuedFrames(g: BaseGame): Int {
        var message = ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")
        var count = 0
        while (message != null) {
            if (message.callback === g) count++
            message = ReflectionHelpers.getField(message, "next")
        }
        return count
    }

    /** Offers a path to the game as the touch handler does and resolves the turn. */
    private fun turn(g: BaseGame, vararg dots: Int) {
        for (d in dots) assertTrue(g.tryExtendPath(d))
        g.resolveTurn()
    }

    @Test
    fun turnDrawnByTouchClearsScoresAndRefills() {
        val a = AppDriver.start()
        val f = play(a)
        val g = f.game as ClassicGame
        assertEquals(1, a.fm.backStackEntryCount)
        // one frame loop runs: the next frame alone waits
        assertEquals(1, queuedFrames(g))
        knownBoard(g, 3, 103, 203)
        val column0 = (0 until 3).map { g.faceAt(0, it) }
        val b = board(f)
        // lifting the finger clears the path's dots (they shrink away while frames are drawn)
        AppDriver.drawPath(a, b, 3, 103, 203, settleMillis = 0)
        assertEquals(setOf(3, 103, 203), cleared(g))
        assertEquals("2", text(a, R.id.score))
        assertEquals("+2", text(a, R.id.bonus))

        AppDriver.frames(a, 1500)
        assertTrue(cleared(g).isEmpty())
        assertEquals(2L, g.score)
        // the dots above fell one place and a new dot came in at the top; every dot shows its face
        assertEquals(column0, (1..3).map { g.faceAt(0, it) })
        for (c in 0 until 7) for (r in 0 until 7) assertTrue(showsFace(f, c, r))
    }

    @Test
    fun pathAcceptsNeighboursOfTheFirstFaceWithoutRetracingAnEdge() {
        val a = AppDriver.start()
        val g = play(a).game!!
        g.stopTimers()
        knownBoard(g, 202, 203, 301, 302, 303, 201, 101, 404)
        assertTrue(g.tryExtendPath(202))
        assertFalse("other face", g.tryExtendPath(103))
        assertFalse("the end itself", g.tryExtendPath(202))
        assertFalse("even to odd column, row below", g.tryExtendPath(303))
        assertTrue("even to odd column, row above", g.tryExtendPath(301))
        assertFalse("two columns away", g.tryExtendPath(101))
        assertFalse("three rows away", g.tryExtendPath(404))
        assertTrue("same column", g.tryExtendPath(302))
        assertFalse("edge 302-301 backwards", g.tryExtendPath(301))
        assertTrue("odd to even column, same row", g.tryExtendPath(202))
        assertFalse("edge 202-302 backwards", g.tryExtendPath(302))
        assertFalse("edge 202-301 again", g.tryExtendPath(301))
        assertTrue(g.tryExtendPath(203))
        assertTrue(g.tryExtendPath(302))
        assertFalse("odd to even column, row above", g.tryExtendPath(201))
        assertEquals(6, g.pathLength)
        assertEquals(listOf(202, 301, 302, 202, 203, 302, -1), g.path.take(7))
    }

    @Test
    fun loopEnclosingCellsOrLongPathClearsTheWholeFace() {
        val a = AppDriver.start()
        val g = play(a).game!!
        g.stopTimers() // the rules alone, with the clock (real time) standing still
        fun face1() = g.dice.indices.filter { g.dice[it] and 15 == 1 }.map { it / g.rows * 100 + it % g.rows }.toSet()
        // a triangle closes a loop around one grid cell and no dot: only its own dots clear
        knownBoard(g, 202, 302, 203, 0, 606)
        turn(g, 202, 302, 203, 202)
        assertEquals(1, g.matchCount)
        assertEquals(setOf(202, 302, 203), cleared(g))
        AppDriver.frames(a, 1500)
        // a ring around dot 303 encloses it: every dot of the ring's face clears, even far away, and
        // the refill brings no dot of that face back
        knownBoard(g, 302, 403, 404, 304, 204, 203, 0, 606)
        turn(g, 302, 403, 404, 304, 204, 203, 302)
        assertEquals(6, g.matchCount)
        assertEquals(face1(), cleared(g))
        assertEquals(1, g.forbiddenFace)
        AppDriver.frames(a, 1500)
        assertTrue(cleared(g).isEmpty())
        assertTrue(face1().isEmpty())
        // seven dots in a row clear themselves only; eight clear their face
        knownBoard(g, 0, 100, 200, 300, 400, 500, 600, 601, 606)
        turn(g, 0, 100, 200, 300, 400, 500, 600)
        assertEquals(setOf(0, 100, 200, 300, 400, 500, 600), cleared(g))
        AppDriver.frames(a, 1500)
        knownBoard(g, 0, 100, 200, 300, 400, 500, 600, 601, 606)
        turn(g, 0, 100, 200, 300, 400, 500, 600, 601)
        assertEquals(setOf(0, 100, 200, 300, 400, 500, 600, 601, 606), cleared(g))
        AppDriver.frames(a, 1500)
        // a single dot is no turn
        val tick = g.tick
        knownBoard(g, 0)
        turn(g, 0)
        assertTrue(cleared(g).isEmpty())
        assertEquals(tick, g.tick)
    }

    @Test
    fun classicScoring() {
        val a = AppDriver.start()
        val g = play(a).game as ClassicGame
        g.stopTimers() // the combo meter would drain in real time
        fun scored(vararg dots: Int): Long {
            val before = g.score
            turn(g, *dots)
            AppDriver.frames(a, 1500)
            return g.score - before
        }
        knownBoard(g, 0, 1); assertEquals(1L, scored(0, 1))
        knownBoard(g, 0, 1, 2, 3, 4); assertEquals(6L, scored(0, 1, 2, 3, 4))
        // a ring of six dots enclosing six cells: 9 for the dots + 5 + round(16 * 3^1.4) = 79
        val ring = intArrayOf(302, 403, 404, 304, 204, 203, 302)
        knownBoard(g, *ring)
        g.countdown.progress = 0.5f
        assertEquals(88L, scored(*ring))
        // six enclosed cells add a tenth of a second each to the time bar
        assertEquals(0.51f, g.countdown.progress, 0.0001f)
        // the next loop while the combo meter is still up doubles the points
        knownBoard(g, *ring)
        assertEquals(176L, scored(*ring))
        assertEquals("x2 bonus", text(a, R.id.combobonus))
        assertEquals("${1 + 6 + 88 + 176}", text(a, R.id.score))
    }

    @Test
    fun timeRunningOutEndsTheGameAndKeepsTheBestScore() {
        AppDriver.prefs().edit().putLong("score_game", 300).commit()
        val a = AppDriver.start()
        var g = play(a).game!!
        fun runOut(score: Long) {
            g.score = score
            AppDriver.runOut(a, g)
            assertTrue(a.fm.findFragmentByTag("gameover")!!.isVisible)
            assertNull(a.fm.findFragmentByTag("game")?.view)
        }
        runOut(500)
        assertEquals(500L, AppDriver.prefs().getLong("score_game", 0))
        assertEquals("500", text(a, R.id.scoreText))
        assertEquals(a.getString(R.string.gameover_newbest), text(a, R.id.scoreLabel))
        // play again: a fresh game; a lower score leaves the best as it is
        AppDriver.click(a, R.id.ok)
        AppDriver.click(a, R.id.playAgain)
        g = (a.fm.findFragmentByTag("game") as GameFragment).game!!
        assertEquals(0L, g.score)
        assertTrue(g.countdown.progress > 0.9f)
        runOut(200)
        assertEquals(500L, AppDriver.prefs().getLong("score_game", 0))
        assertEquals("200", text(a, R.id.scoreText))
        assertEquals(a.getString(R.string.gameover_yourscore), text(a, R.id.scoreLabel))
    }

    @Test
    fun pauseResumeRestartAndMenu() {
        val a = AppDriver.start()
        val g = play(a).game!!
        val pause = a.findViewById<View>(R.id.pauseView)
        // a tap on the HUD pauses: the time bar stands still
        AppDriver.click(a, R.id.hudView)
        assertTrue(g.stopped)
        assertEquals(View.VISIBLE, pause.visibility)
        val time = g.countdown.progress
        AppDriver.frames(a, 1000)
        assertEquals(time, g.countdown.progress)
        AppDriver.click(a, R.id.pauseResume)
        assertFalse(g.stopped)
        assertEquals(View.GONE, pause.visibility)
        AppDriver.frames(a, 1000)
        assertTrue(g.countdown.progress < time)
        // the back key pauses too; restart begins a fresh running game
        a.onBackPressed()
        assertTrue(g.stopped)
        g.score = 50
        AppDriver.click(a, R.id.pauseRestart)
        assertFalse(g.stopped)
        assertEquals(View.GONE, pause.visibility)
        assertEquals(0L, g.score)
        assertEquals("0", text(a, R.id.score))
        assertTrue(g.countdown.progress > 0.9f)
        // menu leaves the game for the menu
        AppDriver.click(a, R.id.hudView)
        AppDriver.click(a, R.id.pauseMenu)
        assertEquals(0, a.fm.backStackEntryCount)
        assertTrue(a.fm.findFragmentByTag("menu")!!.isVisible)
        assertNull(a.fm.findFragmentByTag("game"))
    }

    @Test
    fun gameSurvivesActivityRecreation() {
        AppDriver.prefs().edit().putInt("launch", 1).commit()
        val controller = Robolectric.buildActivity(ActivityMain::class.java).setup()
        AppDriver.frames(controller.get(), 3000)
        val g = play(controller.get()).game!!
        knownBoard(g)
        g.score = 42
        val dice = g.dice.toList()
        // the activity goes away with its state parcelled, and a new one is created from it
        val saved = Bundle()
        controller.pause().stop().saveInstanceState(saved).destroy()
        val parcel = Parcel.obtain()
        saved.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val state = Bundle.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        val a = Robolectric.buildActivity(ActivityMain::class.java).setup(state).get()
        AppDriver.frames(a, 500)
        val f = a.fm.findFragmentByTag("game") as GameFragment
        val restored = f.game as ClassicGame
        assertNotSame(g, restored)
        assertEquals(42L, restored.score)
        assertEquals(dice, restored.dice.toList())
        assertEquals(g.countdown.progress, restored.countdown.progress)
        // it comes back paused, showing its board and score; resume continues it
        assertTrue(restored.stopped)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.pauseView).visibility)
        assertEquals("42", text(a, R.id.score))
        assertTrue(showsFace(f, 3, 4))
        AppDriver.click(a, R.id.pauseResume)
        assertFalse(restored.stopped)
        AppDriver.frames(a, 500)
        assertTrue(restored.countdown.progress < g.countdown.progress)
    }
}
