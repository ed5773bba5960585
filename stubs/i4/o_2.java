/*
 * Stand-in for Google Play Games services (not rebuilt here): one of the games clients
 * of a signed-in player; all of them run their calls through i3.d_2.
 */
package i4;

import android.app.Activity;

public class o_2 extends i3.d_2 {
    public o_2(Activity activity, v3.c_2 options) {
        super(activity, options);
    }
}
