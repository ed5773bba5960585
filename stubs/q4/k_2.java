/*
 * Stand-in for Google Play services tasks (not rebuilt here): the executors for task
 * listeners.
 */
package q4;

import app.media.ea0;

public final class k_2 {
    /** Runs listeners on the main thread. */
    public static final ea0 a = new ea0();

    private k_2() {
    }
}
