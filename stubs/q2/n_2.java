/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): reads the SDK's switches
 * (app.media.qr).
 */
package q2;

import app.media.qr;

public final class n_2 {
    public static final n_2 d = new n_2();

    public final Flags c = new Flags();

    private n_2() {
    }

    public static final class Flags {
        /** The switch's value, a Boolean. */
        public Object a(qr flag) {
            return flag.value();
        }
    }
}
