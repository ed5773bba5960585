/*
 * Stand-in for Google Play services tasks (not rebuilt here): the source that completes
 * a task. Completion is posted to the main looper.
 */
package q4;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public class j_2<TResult> {
    /** The task this source completes. */
    public final y_2<TResult> a = new y_2<>();

    /** Completes the task with a result, on the main looper. */
    public void setResult(TResult value) {
        new Handler(Looper.getMainLooper()).post(() -> a.complete(value, null));
    }

    /** Completes the task with a failure, on the main looper. */
    public void setException(Exception failure) {
        Objects.requireNonNull(failure, "failure");
        new Handler(Looper.getMainLooper()).post(() -> a.complete(null, failure));
    }
}
