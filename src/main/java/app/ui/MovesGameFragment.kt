/*
 * Specialises GameFragment for the moves mode. It supplies a MovesGame, the moves leaderboard and
 * a Moves label for the time title. It also tints the dial with the theme's window background and
 * unlocks achievements for reaching levels 2 to 12 in its setLevel override.
 */
package app.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrifen.dotfight.R

/**
 * The game Fragment for the moves game session.
 */
class MovesGameFragment : GameFragment() {

    /**
     * @param level The new level.
     */
    override fun setLevel(level: Int) {
        super.setLevel(level)
        // Level 2 maps to index 0 and level 12 to index 10. Levels below 2 or above 12 give null
        // and unlock nothing.
        val title = achievementLevelTitles.getOrNull(level - 2)
        title?.let { mainActivity.gameServices.unlockAchievement(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.time_title).setText(R.string.moves)
        val tv = TypedValue()
        // Passing true resolves references, so a colour background leaves a colour type in tv.
        mainActivity.theme.resolveAttribute(android.R.attr.windowBackground, tv, true)
        // Only a plain colour background shows and tints the dial; any other type leaves the
        // dial's visibility unchanged.
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            val color = tv.data
            view.findViewById<ImageView>(ViewIds.dial).visibility = View.VISIBLE
            view.findViewById<ImageView>(ViewIds.dial).drawable.setColorFilter(
                color,
                PorterDuff.Mode.MULTIPLY
            )
        }
    }

    override fun createGame(): BaseGame {
        return MovesGame()
    }

    override val leaderboardId: Int
        get() = R.string.leaderboard_33_moves

    companion object {
        /**
         * Achievement IDs for reaching levels 2 to 12.
         */
        val achievementLevelTitles = intArrayOf(
            R.string.achievement_level_2,
            R.string.achievement_level_3,
            R.string.achievement_level_4,
            R.string.achievement_level_5,
            R.string.achievement_level_6,
            R.string.achievement_level_7,
            R.string.achievement_level_8,
            R.string.achievement_level_9,
            R.string.achievement_level_10,
            R.string.achievement_level_11,
            R.string.achievement_level_12
        )
    }
}
