package app.ui;

/**
 * Marks "no waiting action". Other classes compare provider against this single instance, so it
 * must stay one shared object.
 */
public final class UnitProvider extends p6.b_2 implements o6.a_2 {
    public static final UnitProvider INSTANCE
        = new UnitProvider();;

    @Override
    public final Object a() {
        i6.e_2 unit = i6.e_2.a;
        return unit;
    }
}
