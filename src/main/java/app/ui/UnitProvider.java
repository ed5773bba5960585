/*
 * Stateless action that returns Unit. GameServices uses its single INSTANCE to mean that no action
 * is waiting.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitProvider implements Function0 {
    public static final UnitProvider INSTANCE
        = new UnitProvider();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
