package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.melrifen.dotfight.ActivityMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The start command (see README): launches ActivityMain as the launcher does, lets the splash run,
 * writes a picture of the window to target/screen.png and prints the visible texts. Not part of the
 * test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // A returning player: the very first launch would open the tutorial over the menu.
        if (System.getProperty("firstLaunch") == null) {
            RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.melrifen.dotfight_preferences", 0).edit().putInt("launch", 1).commit()
        }
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Robolectric draws no frames itself: each frame is drawn here, which runs the animations.
        repeat(5000 / 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
            root.draw(Canvas(bitmap))
        }
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the screen: ${file.absolutePath}")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
