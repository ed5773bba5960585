package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Task success listener that passes the result to the wrapped function.
 */
public final class CallbackAdapter implements q4.f_2 {
    public final Object handler;

    public CallbackAdapter(Object object) {
        super();
        handler = object;
    }

/**
 * Passes the task result to the wrapped function.
 */
    @Override
    public final void g(Object self) {
        Function1 function = (Function1) handler;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(self);
    }
}
