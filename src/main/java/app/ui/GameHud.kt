/*
 * Drives the in-game heads-up display over views found under rootView: a countdown bar with a
 * seconds readout, a circular accumulator bar, a score field, a combo icon and level labels. The
 * constructor looks up every view, presets both bars and builds the accumulator animations, then
 * hides the level views by calling showLevel(0). After that, callers push state in.
 * setProgressFraction sets the remaining time and showLevel sets the level. showBonus,
 * showComboMessage and showBonusTime each play a short fade-and-drift animation on one text view.
 */
package app.ui

import android.graphics.PorterDuff
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.melrifen.dotfight.R
import com.melrifen.dotfight.ReverseProgressBar
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Groups the heads-up display items such as the score, timer, and level progress.
 */
class GameHud(
        private val rootView: View,
        timeLimitSeconds: Int
) {

    // Controls for the time bar
    private val timeBar: ProgressBar = rootView.findViewById(R.id.progress)
    /**
     * Bar units are milliseconds, so a 60 second limit gives a max of 60000. setProgressFraction
     * uses the same value to turn fractions back into seconds.
     */
    private var maxProgress = timeLimitSeconds * 1000

    lateinit var accumulatorBar: ReverseProgressBar
    lateinit var progressAnimation: ProgressBarAnimation
    lateinit var barAnimation: ProgressBarAnimation
    lateinit var animationSet: AnimationSet

    // Controls for the score area
    private lateinit var timeText: TextView
    lateinit var comboIcon: ImageView
    var comboWidth: Float = 0f
    lateinit var scoreText: TextView
    private lateinit var bonusText: TextView
    private lateinit var bonusTimeText: TextView
    private lateinit var levelText: TextView
    private lateinit var levelLabel: TextView

    // Initialization
    init {
        // -- Time Bar ------------------------------------
        timeBar.max = maxProgress
        timeBar.progress = maxProgress

        // -- Circular accumulator, behind score ------------------------
        accumulatorBar = rootView.findViewById(R.id.accumulator)
        // The accumulator works in thousandths and starts empty.
        accumulatorBar.max = 1000
        accumulatorBar.progress = 0

        progressAnimation = ProgressBarAnimation(accumulatorBar)
        progressAnimation.duration = 400L
        progressAnimation.interpolator = OvershootInterpolator(1.5f)

        barAnimation = ProgressBarAnimation(accumulatorBar)
        barAnimation.interpolator = AccelerateDecelerateInterpolator()
        barAnimation.duration = 800L

        // Built with shareInterpolator false, so barAnimation keeps its accelerate-decelerate
        // curve and progressAnimation keeps its overshoot. Both target accumulatorBar and run for
        // 800 ms and 400 ms.
        animationSet = AnimationSet(false)
        animationSet.addAnimation(barAnimation)
        animationSet.addAnimation(progressAnimation)

        // -- Score area ------------------------
        timeText = rootView.findViewById(R.id.time)

        comboIcon = rootView.findViewById(R.id.combo)
        // INVISIBLE rather than GONE, so the icon keeps its layout space while hidden.
        comboIcon.visibility = View.INVISIBLE
        // getDimension returns the resource in pixels, already scaled for the screen density.
        comboWidth = rootView.resources.getDimension(R.dimen.combo_width)

        scoreText = rootView.findViewById(R.id.score)
        bonusText = rootView.findViewById(R.id.bonus)
        bonusTimeText = rootView.findViewById(R.id.bonus_time)

        levelText = rootView.findViewById(R.id.level)
        levelLabel = rootView.findViewById(R.id.level_label)
        // Must stay after levelText, levelLabel and accumulatorBar are assigned, since showLevel
        // writes to all three. With level 0 they start hidden.
        showLevel(0)
    }

    /**
     * Sets the progress of the time bar with a parameter of 0.0 (no time remaining) to 1.0 (all
     * of the time remaining).
     */
    fun setProgressFraction(progress: Float) {
        // Time bar
        timeBar.progress = Math.round(maxProgress * progress)

        // Tint goes from green-blue at full time to red when the time runs out
        val angle = progress * Math.PI / 2
        // The components stay within 0..255 for progress from 0 to 1. At 1.0 the angle is pi/2,
        // giving red 0, green about 233 and blue 85. At 0.0 red is 255, green about 46 and blue 0.
        val red = (Math.cos(angle) * 255).toInt()
        val green = (Math.sin(Math.PI / 16 + angle) * 238).toInt()
        val blue = (Math.sin(angle) * 85).toInt()
        // MULTIPLY scales the bar drawable's own colours by this opaque tint rather than replacing
        // them.
        timeBar.progressDrawable.setColorFilter(
                0xff000000.toInt() or (red shl 16) or (green shl 8) or blue,
                PorterDuff.Mode.MULTIPLY
        )

        // Time readout
        timeText.text = String.format("%d", Math.round(maxProgress * progress / 1000))
    }

    /**
     * Shows or hides the level UI elements based on the current level.
     */
    fun showLevel(level: Int) {
        // Any level of 0 or below hides the level number, its label and the accumulator. GONE also
        // frees their layout space.
        val visibility = if (level > 0) View.VISIBLE else View.GONE
        levelText.visibility = visibility
        levelLabel.visibility = visibility
        accumulatorBar.visibility = visibility
        levelText.text = level.toString()
    }

    /**
     * Shows the specified bonus amount.
     */
    fun showBonus(amount: Long) {
        // Animate the bonus that was gained
        val animSet = AnimationSet(true)
        val fadeOut = AlphaAnimation(1f, 0f)
        // Offsets are fractions of the text's own size: it drifts left by 0.3 of its width and up
        // by one height.
        val moveUp = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.3f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f
        )
        animSet.addAnimation(fadeOut)
        animSet.addAnimation(moveUp)
        // The set's duration applies to both children. fillAfter leaves the text faded out and
        // shifted after 600 ms, so it stays hidden until the next call restarts it.
        animSet.duration = 600L
        animSet.fillAfter = true
        animSet.interpolator = DecelerateInterpolator(0.5f)

        // The negative subpattern only supplies the minus prefix, and grouping comes from the
        // positive part. So 1234 gives +1,234 and -1234 gives -1,234.
        val df: NumberFormat = DecimalFormat("+#,##0;-#")
        // Zero blanks the text, but the animation still runs.
        bonusText.text = if (amount == 0L) "" else df.format(amount)
        // Zero and negative amounts share the second colour.
        bonusText.setTextColor(if (amount > 0) -0xff55ef else -0x560000)
        bonusText.startAnimation(animSet)
    }

    /**
     * Shows the specified message for a combo bonus.
     */
    fun showComboMessage(message: String) {
        // Looked up on every call instead of being cached like the other views.
        val comboBonus = rootView.findViewById<TextView>(R.id.combobonus)

        val animSet = AnimationSet(true)
        val fadeOut = AlphaAnimation(1f, 0f)
        val moveUp = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.5f
        )
        // Shrinks from three times its size to normal around its centre. Over the same 700 ms, the
        // shared set also fades it and lifts it by 1.5 heights.
        val scale = ScaleAnimation(
                3.0f,
                1.0f,
                3.0f,
                1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        )
        animSet.addAnimation(fadeOut)
        animSet.addAnimation(moveUp)
        animSet.addAnimation(scale)
        animSet.duration = 700L
        animSet.fillAfter = true
        animSet.interpolator = AccelerateInterpolator(0.5f)

        comboBonus.text = message
        comboBonus.setTextColor(-0x230000)
        comboBonus.startAnimation(animSet)
    }

    /**
     * Shows the specified amount of bonus time that was earned.
     */
    fun showBonusTime(amount: Long) {
        // Animate the bonus time that was gained
        val animSet = AnimationSet(true)
        val fadeOut = AlphaAnimation(1f, 0f)
        // Starts two widths to the right of its place and ends half a width to its left, rising a
        // third of its height over 1500 ms.
        val moveDown = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, +2.0f,
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.33f
        )
        animSet.addAnimation(fadeOut)
        animSet.addAnimation(moveDown)
        animSet.duration = 1500L
        animSet.fillAfter = true
        animSet.interpolator = DecelerateInterpolator()

        val df: NumberFormat = DecimalFormat("+#,##0;-#")
        // No colour is set here, so the text keeps its current colour.
        bonusTimeText.text = if (amount == 0L) "" else df.format(amount)
        bonusTimeText.startAnimation(animSet)
    }
}
