/*
 * Stand-in for Google Play services (not rebuilt here): listener that completes a task
 * from a pending result, with the converted value or the failure the converter throws.
 */
package l3;

import com.google.android.gms.common.api.internal.BasePendingResult;

import app.media.n4_2;

public final class e0_2 implements BasePendingResult.Listener<Object> {
    /** The pending result listened to. */
    public final j3.k_2<?> wrapper;

    public final q4.j_2<Object> source;

    public final n4_2 converter;

    public e0_2(j3.k_2<?> wrapper, q4.j_2<Object> source, n4_2 converter) {
        this.wrapper = wrapper;
        this.source = source;
        this.converter = converter;
    }

    @Override
    public void onResult(Object result) {
        Object value;
        try {
            value = converter.convert(result);
        } catch (Exception failure) {
            source.setException(failure);
            return;
        }
        source.setResult(value);
    }
}
