/*
 * Stand-in for Google Play services (not rebuilt here): a pending result on an api
 * client, set by whoever has the result.
 */
package i3;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class n_2<R> extends BasePendingResult<R> {
    public n_2(j3.d0_2 client) {
        super(client);
    }
}
