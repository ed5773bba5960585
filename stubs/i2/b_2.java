/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): base of an ad listener.
 */
package i2;

public abstract class b_2 {
    /** Called when an opened ad is closed. */
    public void onAdClosed() {
    }
}
