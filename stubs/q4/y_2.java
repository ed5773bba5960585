/*
 * Stand-in for Google Play services tasks (not rebuilt here): the task itself. It is
 * completed through its source (j_2) on the main looper and calls its listeners through
 * their executors; a listener added to a completed task is called too.
 */
package q4;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class y_2<TResult> extends i_2<TResult> {
    private boolean complete;

    private TResult result;

    private Exception exception;

    /** Listener calls waiting for completion. */
    private final List<Runnable> waiting = new ArrayList<>();

    @Override
    public synchronized boolean m() {
        return complete && exception == null;
    }

    @Override
    public synchronized TResult j() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    @Override
    public synchronized Exception i() {
        return exception;
    }

    /** The activity is not watched: the listener is called even after the activity stopped. */
    @Override
    public y_2<TResult> o(Activity activity, d_2 listener) {
        whenComplete(k_2.a, () -> listener.a(this));
        return this;
    }

    /** Calls the listener with the result if the task succeeds. */
    public y_2<TResult> d(Executor executor, f_2 listener) {
        whenComplete(executor, () -> {
            if (m()) {
                listener.g(j());
            }
        });
        return this;
    }

    /** Calls the listener with the failure if the task fails. */
    public y_2<TResult> c(Executor executor, e_2 listener) {
        whenComplete(executor, () -> {
            Exception failure = i();
            if (failure != null) {
                listener.h(failure);
            }
        });
        return this;
    }

    /** Completes the task once; later completions are ignored. Called by j_2. */
    void complete(TResult value, Exception failure) {
        List<Runnable> calls;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = failure;
            calls = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }

    private void whenComplete(Executor executor, Runnable call) {
        synchronized (this) {
            if (!complete) {
                waiting.add(() -> executor.execute(call));
                return;
            }
        }
        executor.execute(call);
    }
}
