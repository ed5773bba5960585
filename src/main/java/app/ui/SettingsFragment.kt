package app.ui

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R

/**
 * The settings screen. It edits the default shared preferences, which ActivityMain listens to.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    val mainActivity: ActivityMain
        get() = requireActivity() as ActivityMain

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Adding and removing this screen then rebuilds the options menu, which hides settings.
        setHasOptionsMenu(true)
        setPreferencesFromResource(R.xml.preferences, rootKey)
        findPreference<Preference>("ads_consent")?.onPreferenceClickListener = AdsPreferenceListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity.actionBarController?.title = getString(R.string.settings_title)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mainActivity.actionBarController?.show()
    }
}
