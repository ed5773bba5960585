/*
 * Stand-in for Google Play services (not rebuilt here): a call on an api client whose
 * result arrives later. The result is set once; listeners get it when it is set, or at
 * once if it already is.
 */
package com.google.android.gms.common.api.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePendingResult<R> {

    /** Gets the result once it is set. */
    public interface Listener<R> {
        void onResult(R result);
    }

    /** The api client the call runs on. */
    public final j3.d0_2 client;

    private boolean ready;

    private R result;

    private final List<Listener<? super R>> listeners = new ArrayList<>();

    protected BasePendingResult(j3.d0_2 client) {
        this.client = client;
    }

    /** Sets the result and passes it to the listeners. */
    public final void g(R result) {
        List<Listener<? super R>> calls;
        synchronized (this) {
            if (ready) {
                throw new IllegalStateException("Result already set");
            }
            ready = true;
            this.result = result;
            calls = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener<? super R> listener : calls) {
            listener.onResult(result);
        }
    }

    public final void addListener(Listener<? super R> listener) {
        R value;
        synchronized (this) {
            if (!ready) {
                listeners.add(listener);
                return;
            }
            value = result;
        }
        listener.onResult(value);
    }
}
