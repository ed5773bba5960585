/*
 * Stand-in for the Google ads consent library (not rebuilt here): the consent form, a
 * plain dialog offering the chosen ads options, with the privacy policy URL. A choice
 * stores the status and reports the form closed with it. The "personalized" option is
 * the dialog's positive button, "non-personalized" its negative button.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.Objects;

public final class ConsentForm {
    private final Context context;

    private final URL privacyUrl;

    private final ConsentFormListener listener;

    private final boolean personalizedOption;

    private final boolean nonPersonalizedOption;

    private AlertDialog dialog;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    /** Prepares the dialog and reports it loaded, on the main looper. */
    public void load() {
        Handler main = new Handler(Looper.getMainLooper());
        if (!personalizedOption && !nonPersonalizedOption) {
            main.post(() -> listener.onConsentFormError("The form offers no ads option"));
            return;
        }
        if (isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle("Ads and your data")
            .setMessage("This app shows ads. They can be personalized from how you use"
                + " apps, or not personalized. You can change this later in the settings."
                + "\n\nPrivacy policy: " + privacyUrl)
            .setCancelable(false);
        if (personalizedOption) {
            builder.setPositiveButton("Personalized ads",
                (shown, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOption) {
            builder.setNegativeButton("Non-personalized ads",
                (shown, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog = builder.create();
        main.post(listener::onConsentFormLoaded);
    }

    /** Shows the loaded form; reports an error if it is not loaded. */
    public void show() {
        if (dialog == null) {
            listener.onConsentFormError("The form is not loaded");
            return;
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        listener.onConsentFormOpened();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The form's dialog, or null before load(). */
    public AlertDialog getDialog() {
        return dialog;
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        listener.onConsentFormClosed(status, Boolean.FALSE);
    }

    public static final class Builder {
        final Context context;

        final URL privacyUrl;

        ConsentFormListener listener;

        boolean personalizedOption;

        boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = Objects.requireNonNull(context, "context");
            this.privacyUrl = Objects.requireNonNull(privacyUrl, "privacyUrl");
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
