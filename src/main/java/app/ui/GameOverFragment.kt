package app.ui

import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R

/**
 * Fragment that shows the score and high score status at the end of a game.
 */
class GameOverFragment
    : androidx.fragment.app.Fragment(R.layout.gameover), View.OnTouchListener {

    private lateinit var  activity: ActivityMain

    private lateinit var  resources: Resources

    private var score: Long = 0

    private var newPersonalBest: Boolean = false

    @JvmField
    var leaderboardId: Int = 0

    private var showRatePrompt: Boolean = false

    private var showAds: Boolean = false

    private val ratePromptMinScore = 250L

    // Waits 400 ms, then fades in over 400 ms.
    val fadeIn = AlphaAnimation(0.0f, 1.0f).apply {
        duration = 400L
        startOffset = 400L
    }

    val isNavigationVisible: Boolean
        get() = requireView().findViewById<LinearLayout>(ViewIds.navigation).visibility == View.VISIBLE

    /**
     * Looks up a view of this screen by id, or null before the view exists.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    @get:JvmName("requireActivityMain")
    val requireActivityMain: ActivityMain
        get() = activity

    /**
     * Consume touch events so they do not reach the views below.
     *
     * @param v The view that was touched.
     * @param event The motion event.
     *
     * @return true, always.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // Consumes every touch, so nothing beneath this screen reacts while it is shown.
        return true
    }

    /**
     * Loads the given animation resource.
     *
     * @param nextAnim The animation resource to use.
     *
     * @return An animation object, or null when there is no animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {

        // 0 means no animation was requested, so no resource is loaded.
        if (nextAnim == 0) {
            return null
        }

        return AnimationUtils.loadAnimation(requireContext(), nextAnim)
    }

    /**
     * Fills in the results and sets up the buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.setOnTouchListener(this)
        activity = requireActivity() as ActivityMain
        resources = requireActivityMain.resources
        val args = arguments

        // If we can, grab the parameters we want to display in the view.
        // SMELL - This cannot enforce that we have all the parameters needed.
        args?.let {
            showAds = it.getBoolean("ad")
            score = it.getLong("score")
            newPersonalBest = it.getBoolean("newPersonalBest")
            leaderboardId = it.getInt("leaderboardId")
        }

        // Set up the UI
        view.findViewById<TextView>(ViewIds.scoreLabel)
                .setText(if (newPersonalBest) R.string.gameover_newbest else R.string.gameover_yourscore)
        view.findViewById<Button>(ViewIds.scoreText).text = java.lang.Long.toString(score)

        // Exactly one of navigation and ok is visible, chosen by showAds.
        view.findViewById<LinearLayout>(ViewIds.navigation).visibility = if (showAds) View.VISIBLE else View.GONE
        view.findViewById<LinearLayout>(ViewIds.ok).visibility = if (showAds) View.GONE else View.VISIBLE

        // Click handlers
        view.findViewById<LinearLayout>(ViewIds.ok).setOnClickListener(AdShowClickListener(this, args))
        view.findViewById<LinearLayout>(ViewIds.playAgain).setOnClickListener(CloseClickListener(this))
        view.findViewById<LinearLayout>(ViewIds.menu).setOnClickListener(DismissClickListener(this))
        view.findViewById<Button>(ViewIds.highScores).setOnClickListener(FragmentActionClickListener(this))

        // Check to see if we should show a rating prompt
        showRatePrompt = false
        // The counter only grows for scores of at least 250 while "rated" is unset. The value read
        // before the increment is the one tested: the button shows on the 3rd, 10th, 17th... time.
        if (score >= ratePromptMinScore && !activity.sharedPrefs.getBoolean("rated", false)) {
            val rateShows = activity.sharedPrefs.getLong("rateshow", 0)
            activity.sharedPrefs.edit().putLong("rateshow", rateShows + 1).apply()

            if (rateShows % 7 == 2L) {
                showRatePrompt = true
            }
        }

        // Show the rate button, and if we have one, animate the rate button to get attention
        view.findViewById<Button>(ViewIds.rate).visibility = if (showRatePrompt) View.VISIBLE else View.GONE

        if (showRatePrompt) {
            val interpolator = OvershootInterpolator(4.0f)
            // Slides in from one parent width to the right. After an 800 ms delay, an overshoot of
            // 4.0 gives a strong bounce.
            val translate = TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, +1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            )
            translate.duration = 600L
            translate.startOffset = 800
            translate.interpolator = interpolator
            view.findViewById<Button>(ViewIds.rate).startAnimation(translate)
        }

        view.findViewById<Button>(ViewIds.rate).setOnClickListener(RateClickListener(this))

        // Set the title text
        val actionBarController = requireActivityMain.actionBarController
        // Each call is skipped when there is no controller.
        actionBarController?.reset()
        actionBarController?.setTitle("")
        actionBarController?.show()
    }

    companion object {

        const val defaultCode = 0
    }
}
