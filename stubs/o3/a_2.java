/*
 * Stand-in for Google Play services (not rebuilt here): a logger writing to
 * android.util.Log under one tag.
 */
package o3;

import android.util.Log;

public final class a_2 {
    public final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }

    public void a(String message) {
        Log.d(tag, message);
    }
}
