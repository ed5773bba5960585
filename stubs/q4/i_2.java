/*
 * Stand-in for Google Play services tasks (not rebuilt here): a task, the outcome of an
 * asynchronous call. The one implementation is y_2.
 */
package q4;

import android.app.Activity;

public abstract class i_2<TResult> {

    /** True when the task completed with a result. */
    public abstract boolean m();

    /** The result; throws IllegalStateException if the task is not complete or failed. */
    public abstract TResult j();

    /** The failure, or null if the task is not complete or succeeded. */
    public abstract Exception i();

    /**
     * Calls the listener on the main thread once the task completes; if it already has,
     * the call is posted at once.
     */
    public abstract i_2<TResult> o(Activity activity, d_2 listener);
}
