package app.ui;

/**
 * A single handler serves both interfaces. Each method casts it to its own type, so the handler
 * must match the interface being called.
 */
public final class CallbackAdapter implements f2.b_2.a_2, q4.f_2 {
    public final Object handler;

    public CallbackAdapter(Object object) {
        super();
        handler = object;
    }

    @Override
    public final Object b() {
        d2.q_2 activity = (d2.q_2) handler;
        activity.i.c();
        return null;
    }

/**
 * Passes the task result to the wrapped function.
 */
    @Override
    public final void g(Object self) {
        o6.b_2 function = (o6.b_2) handler;
        p6.a_2.e(function, "$tmp0");
        function.c(self);
    }
}
