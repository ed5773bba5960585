package app.ui;

import androidx.preference.Preference;

/**
 * Shows the ad consent form when the preference is clicked.
 */
public final class AdsPreferenceListener implements Preference.d_2, f2.b_2.a_2 {

    /**
     * Holds the one owner passed in; each interface method casts it to its own type.
     */
    public final Object owner;

    @Override
    public final void a(Preference preference) {
        // Only a SettingsFragment owner may use this path; any other owner throws
        // ClassCastException here.
        SettingsFragment fragment = (SettingsFragment) this.owner;
        p6.a_2.e(fragment, "this$0");
        p6.a_2.e(preference, "it");
        AdManager ads = fragment.getMainActivity().ads;
        // With no ad manager yet, the call to h ends this path, so the consent form is never
        // shown.
        if (ads == null) {
            p6.a_2.h("ads");
            throw null;
        }
        ads.consentManager.showConsentForm();
    }

    public AdsPreferenceListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final Object b() {
        // Casts the same owner to e2.d_2, so one instance serves only one role.
        return ((e2.d_2) this.owner).n();
    }
}
