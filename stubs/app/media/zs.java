/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): switches choosing the thread
 * the SDK initialises on.
 */
package app.media;

public final class zs {
    /** Initialise on a background thread. */
    public static final zs a = new zs(new qr("stub.ads.init_on_background", false));

    /** Initialise on the SDK's executor. */
    public static final zs b = new zs(new qr("stub.ads.init_on_executor", false));

    public final qr flag;

    public zs(qr flag) {
        this.flag = flag;
    }

    /** The switch's value, a Boolean. */
    public Object d() {
        return flag.value();
    }
}
