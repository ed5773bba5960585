/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): the SDK's background
 * executors (daemon threads).
 */
package app.media;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class m90 {
    /** A pool of background threads. */
    public static final Executor a = Executors.newCachedThreadPool(m90::daemon);

    /** One background thread. */
    public static final Executor b = Executors.newSingleThreadExecutor(m90::daemon);

    private m90() {
    }

    private static Thread daemon(Runnable work) {
        Thread thread = new Thread(work, "ads");
        thread.setDaemon(true);
        return thread;
    }
}
