/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): told when the SDK finished
 * initialising; logs it.
 */
package q2;

public final class k2_2 implements Runnable {
    public final l2_2 ads;

    public k2_2(l2_2 ads) {
        this.ads = ads;
    }

    @Override
    public void run() {
        int testDevices;
        synchronized (ads.e) {
            testDevices = ads.g.testDeviceIds.size();
        }
        app.media.v90.b("Mobile ads initialized, " + testDevices + " test devices");
    }
}
