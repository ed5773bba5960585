/*
 * Decides whether ads may be personalized and reports the answer as a boolean through
 * resultCallback. The constructor asks the consent SDK for the current status and passes itself as
 * the listener. onConsentInfoUpdated answers true outside the EEA-or-unknown region, forwards a
 * known PERSONALIZED or NON_PERSONALIZED status, and opens the consent form when the status is
 * UNKNOWN. The form's listener then reports the user's choice. showConsentForm can also be called
 * directly so the user can change that choice. A failed status update or a form error reports
 * false.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A class to ask user consent to serve personalized ads and pass result to {@link #resultCallback}
 */
public final class ConsentManager implements ConsentInfoUpdateListener {

    public final Context activity;

    public final ConsentInformation consentInformation;

    public final Function1<Boolean, Unit> resultCallback;

    final class MyConsentFormListener extends ConsentFormListener {
        @Override
        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean b) {
            Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
            // UNKNOWN after the form closes is treated like a refusal, so ads stay
            // non-personalized.
            switch (consentStatus) {
                case PERSONALIZED: {
                    resultCallback.invoke(true);
                    break;
                }
                case NON_PERSONALIZED:
                case UNKNOWN: {
                    resultCallback.invoke(false);
                    break;
                }
            }
        }

        @Override
        public void onConsentFormError(String s) {
            resultCallback.invoke(false);
        }

        @Override
        public void onConsentFormLoaded() {
            // This check and the one in showConsentForm both test isShowing first, so a form
            // already on screen is not shown a second time.
            if (!ConsentManager.this.getForm().isShowing()) {
                ConsentManager.this.getForm().show();
            }
        }

        @Override
        public void onConsentFormOpened() {
        }
    }

    /**
     * Builds a new form on every call, replaces consentForm with it and starts loading; the loaded
     * callback above can also show it.
     */
    public final void showConsentForm() {
        try {
            URL privacyUrl = new URL("https://www.privacy-policy.example/p/privacy.html");
            ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
            ConsentFormListener consentFormListener = new MyConsentFormListener();
            ConsentForm form = builder.withListener(consentFormListener).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
            Intrinsics.checkNotNullExpressionValue(form, "fun requestConsent() {\n \u2026howing) form.show()\n    }");
            this.consentForm = form;
            getForm().load();
            if (!getForm().isShowing()) {
                getForm().show();
            }
        } catch (MalformedURLException exception) {
            // The URL is a constant, so the checked exception is wrapped as unchecked instead of
            // being declared.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            switch (consentStatus) {
                // No callback is invoked here; the form's listener delivers the answer once the
                // user closes it.
                case UNKNOWN: {
                    showConsentForm();
                    break;
                }
                case PERSONALIZED: {
                    resultCallback.invoke(true);
                    break;
                }
                case NON_PERSONALIZED: {
                    resultCallback.invoke(false);
                }
            }
        } else {
            // Outside the EEA-or-unknown region, personalized ads are allowed without asking.
            resultCallback.invoke(true);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String s) {
        Intrinsics.checkNotNullParameter(s, "errorDescription");
        resultCallback.invoke(false);
    }

    /**
     * Instance of {@link Activity} for {@link ConsentForm}
     */
    public ConsentManager(Activity activity, Function1<Boolean, Unit> resultCallback) {
        super();
        Intrinsics.checkNotNullParameter(activity, "context");
        this.activity = activity;
        this.resultCallback = resultCallback;
        String[] publisherIds = new String[]{ "pub-0000000000000000" };
        ConsentInformation instance = ConsentInformation.getInstance(activity);
        this.consentInformation = instance;
        // The fields are assigned before this call because the listener callbacks read
        // consentInformation and resultCallback.
        consentInformation.requestConsentInfoUpdate(publisherIds, this);
    }

    /**
     * Throws until showConsentForm has stored a form.
     */
    public final ConsentForm getForm() {
        ConsentForm consentForm = this.consentForm;
        if (consentForm != null) {
            return consentForm;
        }
        Intrinsics.throwUninitializedPropertyAccessException("form");
        throw null;
    }

    public ConsentForm consentForm;
}
