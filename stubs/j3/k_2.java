/*
 * Stand-in for Google Play services (not rebuilt here): wrapper of a pending result that
 * a listener can be added to.
 */
package j3;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class k_2<R> {
    public final BasePendingResult<R> pending;

    public k_2(BasePendingResult<R> pending) {
        this.pending = pending;
    }

    /** The listener gets the result when it is set, or at once if it already is. */
    public void c(BasePendingResult.Listener<? super R> listener) {
        pending.addListener(listener);
    }
}
