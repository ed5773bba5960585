/*
 * Opens the settings screen from the options menu and checks that each setting takes effect on the
 * spot. openSettings, tapRow and settingsItemVisible each pump frames or idle the looper after
 * acting, because fragment changes and menu updates happen later on the main thread. Rows are
 * found by the title text shown on screen and tapped through their clickable ancestor, the way a
 * player would tap them.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import support.AppDriver

/** The settings screen and the settings it applies. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun openSettings(): ActivityMain {
        val activity = AppDriver.start()
        // The shadow click runs the activity's options-item handling as a real menu tap would.
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        AppDriver.frames(activity, 1000)
        assertTrue(activity.fm.findFragmentByTag("settings")!!.isVisible)
        return activity
    }

    /** Taps the settings row that shows [title], as a player would. */
    private fun tapRow(activity: ActivityMain, title: Int) {
        // Depth-first search returning the first TextView showing the title string, or null when
        // no view in the tree shows it.
        fun find(view: View): View? = when {
            view is TextView && view.text == activity.getString(title) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var row = find(activity.findViewById(R.id.fragment_main))!!
        // The title text is usually not clickable itself, so the climb stops at the first
        // clickable ancestor, which is the row.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        AppDriver.frames(activity, 200)
    }

    private fun settingsItemVisible(activity: ActivityMain): Boolean {
        // Invalidating and idling make the activity prepare the menu again, so the item's
        // visibility reflects the current screen.
        activity.invalidateOptionsMenu()
        AppDriver.idle(100)
        return activity.menu.findItem(R.id.action_settings).isVisible
    }

    @Test
    fun settingsApplyAtOnceAndUpReturns() {
        val activity = openSettings()
        val bar = activity.supportActionBar!!
        assertTrue(bar.isShowing)
        // The settings screen turns on the up arrow, and the menu hides the settings item while it
        // is open.
        assertTrue(bar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertFalse(settingsItemVisible(activity))
        assertFalse(activity.soundBonus.muted)

        tapRow(activity, R.string.pref_sound)
        // Sound defaults to on: the first tap stores false and mutes all three sound players, and
        // the second tap unmutes them again.
        assertFalse(AppDriver.prefs().getBoolean("sound", true))
        assertTrue(activity.soundBonus.muted && activity.soundCombo.muted && activity.soundEffects.muted)
        tapRow(activity, R.string.pref_sound)
        assertFalse(activity.soundBonus.muted || activity.soundCombo.muted || activity.soundEffects.muted)

        // A lambda, so each check rereads the window flags after the tap instead of using a copy
        // taken earlier.
        val flags = { activity.window.attributes.flags }
        assertEquals(0, flags() and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        tapRow(activity, R.string.pref_fullscreen)
        assertTrue(AppDriver.prefs().getBoolean("fullscreen", false))
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // Full screen sets FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN, since that flag
        // would override it.
        assertEquals(0, flags() and WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)

        // home (up) pops back to the menu, which takes the arrow away
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        AppDriver.frames(activity, 1000)
        assertNull(activity.fm.findFragmentByTag("settings"))
        assertTrue(activity.fm.findFragmentByTag("menu")!!.isVisible)
        assertEquals(0, bar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        assertTrue(settingsItemVisible(activity))
    }

    @Test
    fun consentItemOpensConsentForm() {
        // consent already given, so the start shows no form
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED)
        val activity = openSettings()
        // No form was created at start, so the form checked after the tap comes from the consent
        // row.
        assertNull(activity.ads!!.consentManager.consentForm)
        tapRow(activity, R.string.pref_ads_consent)
        assertTrue(activity.ads!!.consentManager.consentForm.dialog!!.isShowing)
    }
}
