/*
 * Stand-in for Google Play services (not rebuilt here): availability of Play services.
 * The stand-in is built into the app, so it is always available (0).
 */
package h3;

import android.content.Context;

public class e_2 {
    public static final e_2 d = new e_2();

    /** 0 when Play services are available. */
    public int d(Context context) {
        l3.o_2.h(context);
        return 0;
    }
}
