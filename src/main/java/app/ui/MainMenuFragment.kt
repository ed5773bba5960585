/*
 * Runs the main menu screen. onViewCreated caches the host ActivityMain and wires the five menu
 * entries to click listener objects that receive this fragment. It then either plays a one-time
 * splash sequence or resets and shows the action bar. Finally it starts endless orbit animations
 * on the decorative marks. The splash plays only while splashPending is true and the "splash"
 * preference is not false, and playing it clears splashPending. showGame swaps a game fragment
 * into the main container on the back stack, and onResume reports the screen to analytics.
 */
package app.ui

import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import actionbar.ActionBarController

class MainMenuFragment
    : androidx.fragment.app.Fragment(R.layout.menu) {

    // Assigned in onViewCreated; requireActivityMain throws if it is read before that.
    private lateinit var  activity: ActivityMain

    /**
     * The controller for the action bar.
     */
    private var actionBarController: ActionBarController? = null

    /**
     * Set to true to indicate that we should display the splash animation.
     */
    var splashPending: Boolean = false

    /**
     * @param fragment The fragment to show.
     */
    fun showGame(fragment: GameFragment) {

        // When the fragment manager is null, as when the fragment is not attached, the game is not
        // shown.
        val fm = fragmentManager
        fm?.let {
            val ft = it.beginTransaction()

            // Animations
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

            // Replacing under the tag "game" and adding to the back stack lets Back pop the game.
            // The menu then returns with the reverse slide animations.
            ft.replace(R.id.fragment_main, fragment, "game")
            ft.addToBackStack(null)
            ft.commit()
        }
    }

    @get:JvmName("requireActivityMain")
    val requireActivityMain: ActivityMain
        get() = activity

    // Uses activity, which onViewCreated has set, since a fragment with a layout gets its view
    // created before it resumes.
    override fun onResume() {

        // The screen is tracked before super.onResume() runs.
        requireActivityMain.analytics.logScreen("Menu")

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        activity = requireActivity() as ActivityMain
        actionBarController = requireActivityMain.actionBarController

        view.findViewById<LinearLayout>(ViewIds.menuPlayBlitz)
                .setOnClickListener(PlayBlitzClickListener(this))

        view.findViewById<LinearLayout>(ViewIds.menuPlayMoves)
                .setOnClickListener(PlayMovesClickListener(this))

        view.findViewById<LinearLayout>(ViewIds.showHighscores)
                .setOnClickListener(ShowHighscoresClickListener(this))

        view.findViewById<LinearLayout>(ViewIds.showAchievements)
                .setOnClickListener(ShowAchievementsClickListener(this))

        // Tutorial
        view.findViewById<LinearLayout>(ViewIds.showTutorial)
                .setOnClickListener(ShowTutorialClickListener(this))

        // Splash
        if (splashPending && requireActivityMain.sharedPrefs.getBoolean("splash", true)) {
            // Create the animations
            val scaleIn = ScaleAnimation(
                    0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            )
            // Splash timeline, in ms from the start. The title scales up from nothing with an
            // overshoot over 0 to 900, and the subtitle slides in over 400 to 1000. The title then
            // moves from 0.3 of the parent's height below its place up into it over 1000 to 2500.
            // The content and bottom bar fade in over 2000 to 2500.
            scaleIn.interpolator = OvershootInterpolator(1.5f)
            scaleIn.duration = 900
            val translateIn = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.3f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            )
            translateIn.startOffset = 1000
            translateIn.duration = 1500
            translateIn.interpolator = AnticipateOvershootInterpolator(2.5f)
            val title = view.findViewById<RelativeLayout>(ViewIds.title)
            // shareInterpolator is false, so the scale keeps its overshoot and the slide keeps its
            // anticipate-overshoot curve.
            val set = AnimationSet(false)
            set.addAnimation(scaleIn)
            set.addAnimation(translateIn)
            title.startAnimation(set)

            val subtitleSlide = TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, +1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            )

            // Gives a 400 ms delay, so the subtitle arrives before the title starts to move.
            subtitleSlide.startOffset = 2000 - 1600
            subtitleSlide.duration = 600
            subtitleSlide.interpolator = OvershootInterpolator(1.5f)
            view.findViewById<ImageView>(ViewIds.subtitle).startAnimation(subtitleSlide)

            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.startOffset = 2000
            fadeIn.duration = 500
            // The listener is attached to the fade, the last part of the splash to start.
            fadeIn.setAnimationListener(SplashAnimationListener(this))
            view.findViewById<RelativeLayout>(ViewIds.content).startAnimation(fadeIn)
            // The same fadeIn object drives both views.
            view.findViewById<LinearLayout>(ViewIds.bottom_bar).startAnimation(fadeIn)
            // Cleared so the splash plays once. Recreating the view afterwards takes the else
            // branch unless splashPending is set again.
            splashPending = false

            // The action bar stays hidden during the splash.
            actionBarController?.hide()
        } else {
            actionBarController?.reset()
            actionBarController?.setTitle("")
            actionBarController?.show()
        }

        // Circular marks
        val orbit = view.findViewById<RelativeLayout>(ViewIds.o)
        // After a 4000 ms delay the ring turns a full circle about its centre every 1200 ms,
        // restarting forever.
        val orbitAnim = RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        orbitAnim.duration = 1200
        orbitAnim.startOffset = 4000
        orbitAnim.repeatCount = Animation.INFINITE
        orbitAnim.repeatMode = Animation.RESTART
        orbit.startAnimation(orbitAnim)

        // All six slots are filled below before the loop, and the !! in the loop depends on that.
        // Each pair holds a mark and its x and y travel, in multiples of the mark's own size.
        val mapping =  arrayOfNulls<Pair<View, Pair<Float, Float>>>(6)
        mapping[0] = Pair(
                view.findViewById(ViewIds.o0),
                Pair(0f, 2f)
        )

        mapping[1] = Pair(
                view.findViewById(ViewIds.o1),
                Pair(-2f, 1f)
        )

        mapping[2] = Pair(
                view.findViewById(ViewIds.o2),
                Pair(-2f, -1f)
        )

        mapping[3] = Pair(
                view.findViewById(ViewIds.o3),
                Pair(0f, -2f)
        )

        mapping[4] = Pair(
                view.findViewById(ViewIds.o4),
                Pair(2f, -1f)
        )

        mapping[5] = Pair(
                view.findViewById(ViewIds.o5),
                Pair(2f, 1f)
        )

        // Each mark moves out by its offset and back again on REVERSE repeats. With the same 1200
        // ms period and 4000 ms delay as the ring, one outward leg matches one full turn.
        for (i in mapping.indices) {
            val v = mapping[i]!!
            val iv = v.first
            val orbitAnim2 = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, v.second.first,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, v.second.second
            )

            orbitAnim2.duration = 1200
            orbitAnim2.startOffset = 4000
            orbitAnim2.repeatCount = Animation.INFINITE
            orbitAnim2.repeatMode = Animation.REVERSE
            iv.startAnimation(orbitAnim2)
        }
    }

    companion object {

        const val NONE = 0
    }
}
