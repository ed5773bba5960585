package support

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.ui.LineTouchListener
import com.melrifen.dotfight.ActivityMain
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Drives the app under Robolectric as a player would: starts it from the launcher, lets time pass
 * frame by frame (drawing each frame, which is what runs view animations), and draws paths by touch.
 */
object AppDriver {

    /** Starts ActivityMain as the launcher does; a returning player skips the first-launch tutorial. */
    fun start(returning: Boolean = true): ActivityMain {
        if (returning) prefs().edit().putInt("launch", 1).commit()
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        frames(activity, 3000)
        return activity
    }

    fun prefs() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.melrifen.dotfight_preferences", 0)

    /** Lets [millis] of clock pass in 16 ms frames, drawing the window in each. */
    fun frames(activity: ActivityMain, millis: Long) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
            root.draw(Canvas(bitmap))
            left -= 16
        }
    }

    /** Lets [millis] of clock pass without drawing the window (faster); timers and handlers run. */
    fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * Lets a running timed game's time run out: its time bar is set near its end, and frames are
     * drawn until game over shows (the game's clock is real time, not Robolectric's).
     */
    fun runOut(activity: ActivityMain, game: app.ui.BaseGame) {
        game.countdown.progress = 0.01f
        var tries = 0
        while (activity.fm.findFragmentByTag("gameover") == null && tries++ < 40) frames(activity, 250)
        frames(activity, 1000)
    }

    /** A board of faces 2..6 where only the given dots (column * 100 + row) show face 1. */
    fun knownBoard(g: app.ui.BaseGame, vararg ones: Int) {
        for (i in g.dice.indices) g.dice[i] = 2 + i % 5
        for (d in ones) g.dice[d / 100 * g.rows + d % 100] = 1
    }

    fun text(activity: ActivityMain, id: Int) = activity.findViewById<android.widget.TextView>(id).text.toString()

    /** Clicks a view and lets the resulting transaction or animation run. */
    fun click(activity: ActivityMain, id: Int, millis: Long = 1000) {
        activity.findViewById<View>(id).performClick()
        frames(activity, millis)
    }

    /**
     * Draws a path by touch over the given dots (column * 100 + row) of the board, lifts the finger
     * and lets the clearing and falling animations run.
     */
    fun drawPath(activity: ActivityMain, board: LineTouchListener, vararg dots: Int, settleMillis: Long = 1500) {
        val view = board.dotsLayout
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, dot: Int) {
            val column = dot / 100
            val x = column * board.cellSize + board.cellSize / 2f
            val y = (dot % 100) * board.cellSize + board.cellSize / 2f + (column % 2) * board.cellSize / 2f
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, dots[0])
        for (dot in dots.drop(1)) send(MotionEvent.ACTION_MOVE, dot)
        send(MotionEvent.ACTION_UP, dots.last())
        frames(activity, settleMillis)
    }
}
