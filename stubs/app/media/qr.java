/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): a switch of the SDK. Its
 * value is a boolean meta-data of the app's manifest under its key, once b(Context) read
 * them, else its default.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class qr {
    /** Initialisation may leave the calling thread. */
    public static final qr Y7 = new qr("stub.ads.init_off_calling_thread", false);

    private static volatile Bundle values;

    public final String key;

    public final boolean fallback;

    public qr(String key, boolean fallback) {
        this.key = key;
        this.fallback = fallback;
    }

    /** Reads the switches from the app's manifest meta-data. */
    public static void b(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            values = info.metaData;
        } catch (PackageManager.NameNotFoundException missing) {
            values = null;
        }
    }

    public Boolean value() {
        Bundle current = values;
        if (current != null && current.containsKey(key)) {
            return current.getBoolean(key);
        }
        return fallback;
    }
}
