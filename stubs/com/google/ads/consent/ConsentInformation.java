/*
 * Stand-in for the Google ads consent library (not rebuilt here): the user's consent
 * status, kept in the app's "mobileads_consent" shared preferences (UNKNOWN until
 * chosen). The user's location is not known here, so it counts as in the EEA or unknown.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public final class ConsentInformation {
    public static final String PREFERENCES = "mobileads_consent";

    /** Key of the status name in PREFERENCES. */
    public static final String KEY_STATUS = "consent_status";

    private static final Pattern PUBLISHER_ID = Pattern.compile("pub-[0-9]+");

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static ConsentInformation getInstance(Context context) {
        Context application = context.getApplicationContext();
        return new ConsentInformation(application != null ? application : context);
    }

    /**
     * Reports the stored status on the main looper, or a failure if a publisher id is not
     * well formed ("pub-" digits).
     */
    public void requestConsentInfoUpdate(String[] publisherIds,
            ConsentInfoUpdateListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String error = null;
        if (publisherIds == null || publisherIds.length == 0) {
            error = "No publisher ids";
        } else {
            for (String id : publisherIds) {
                if (id == null || !PUBLISHER_ID.matcher(id).matches()) {
                    error = "Invalid publisher id: " + id;
                    break;
                }
            }
        }
        if (error != null) {
            String reason = error;
            main.post(() -> listener.onFailedToUpdateConsentInfo(reason));
            return;
        }
        ConsentStatus status = getConsentStatus();
        main.post(() -> listener.onConsentInfoUpdated(status));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        String name = preferences().getString(KEY_STATUS, null);
        if (name != null) {
            for (ConsentStatus status : ConsentStatus.values()) {
                if (status.name().equals(name)) {
                    return status;
                }
            }
        }
        return ConsentStatus.UNKNOWN;
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences().edit().putString(KEY_STATUS, status.name()).apply();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
