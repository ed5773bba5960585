package app.ui

import android.view.ViewGroup
import android.widget.TextView
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import support.AppDriver

/**
 * The tutorial, opened from the menu and played by touch. Dots are column * 100 + row.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    private lateinit var activity: ActivityMain
    private lateinit var tutorial: GameFragment
    private val state get() = tutorial.game as TutorialState
    private val board get() = ReflectionHelpers.getField<LineTouchListener>(tutorial, "board")

    /** The hint of each step. */
    private val hints = intArrayOf(R.string.tutorial_hint_1, R.string.tutorial_hint_2,
        R.string.tutorial_hint_3, R.string.tutorial_hint_4, R.string.tutorial_hint_5)

    /** Each step's board as "columns x dots per column". */
    private val boards = listOf("2x1", "5x1", "2x2", "3x3", "5x4")

    /**
     * The one path each step teaches: two dots; five in a line; the loop round the 2 x 2 board
     * without its diagonal 1-100; the ring of 5s round the centre 4 (101); the ring of the ten
     * 1s left among the blanks of the 5 x 4 board (each of them has exactly two 1s as neighbours).
     */
    private val paths = arrayOf(
        intArrayOf(0, 100),
        intArrayOf(0, 100, 200, 300, 400),
        intArrayOf(0, 1, 101, 100, 0),
        intArrayOf(100, 201, 202, 102, 2, 1, 100),
        intArrayOf(1, 100, 201, 300, 401, 402, 302, 203, 102, 2, 1))

    private fun openFromMenu() {
        activity = AppDriver.start()
        AppDriver.click(activity, R.id.showTutorial)
        tutorial = activity.fm.findFragmentByTag("tutorial") as GameFragment
        assertTrue(tutorial.isVisible)
    }

    private fun hint() = activity.findViewById<TextView>(R.id.hints).text.toString()

    private fun boardShape(): String {
        val dots = board.dotsLayout
        return "${dots.childCount}x${(dots.getChildAt(0) as ViewGroup).childCount}"
    }

    private fun assertAtStep(step: Int) {
        assertEquals(step, state.stepIndex)
        assertEquals(activity.getString(hints[step]), hint())
        assertEquals(boards[step], boardShape())
    }

    @Test
    fun walksTheFiveStepsByTouchAndEndsOnGameOver() {
        openFromMenu()
        // No timer runs: the first step waits past a timed game's minute.
        AppDriver.idle(61_000)
        assertNull(activity.fm.findFragmentByTag("gameover"))

        for (step in 0..4) {
            assertAtStep(step)
            AppDriver.drawPath(activity, board, *paths[step])
        }

        assertEquals(5, state.stepIndex)
        assertTrue(activity.fm.findFragmentByTag("gameover")!!.isVisible)
        assertTrue(!tutorial.isVisible)

        // Play again starts the steps over.
        AppDriver.click(activity, R.id.ok)
        AppDriver.click(activity, R.id.playAgain)
        assertAtStep(0)
        AppDriver.drawPath(activity, board, *paths[0])
        assertAtStep(1)
    }

    @Test
    fun aWrongPathIsRefusedAndTheStepStays() {
        openFromMenu()

        // Step 0 wants two dots: a single dot is dropped and the dots stay.
        var dice = state.dice.copyOf()
        AppDriver.drawPath(activity, board, 0)
        assertAtStep(0)
        assertArrayEquals(dice, state.dice)

        AppDriver.drawPath(activity, board, *paths[0])
        // Step 1 wants all five dots of the line: three are dropped.
        dice = state.dice.copyOf()
        AppDriver.drawPath(activity, board, 0, 100, 200)
        assertAtStep(1)
        assertArrayEquals(dice, state.dice)

        AppDriver.drawPath(activity, board, *paths[1])
        // Step 2 refuses the diagonal 1-100: this five-dot path, taking 1 right after 100, keeps
        // only 0, 100, 101 (100 again would retrace 100-101) and is dropped.
        dice = state.dice.copyOf()
        AppDriver.drawPath(activity, board, 0, 100, 1, 101, 100)
        assertAtStep(2)
        assertArrayEquals(dice, state.dice)

        // After the refusals the taught path still moves on.
        AppDriver.drawPath(activity, board, *paths[2])
        assertAtStep(3)
    }
}
