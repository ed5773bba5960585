package app.ui;

import androidx.preference.Preference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the ad consent form when the preference is clicked.
 */
public final class AdsPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * Holds the owner passed in; the click handler casts it to SettingsFragment.
     */
    public final Object owner;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Only a SettingsFragment owner may use this path; any other owner throws
        // ClassCastException here.
        SettingsFragment fragment = (SettingsFragment) this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        AdManager ads = fragment.getMainActivity().ads;
        // With no ad manager yet, the throw ends this path, so the consent form is never
        // shown.
        if (ads == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ads");
            throw null;
        }
        ads.consentManager.showConsentForm();
        return true;
    }

    public AdsPreferenceListener(Object owner) {
        this.owner = owner;
    }
}
