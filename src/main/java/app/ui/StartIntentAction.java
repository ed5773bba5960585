/*
 * Success callback, wrapped by CallbackAdapter in attachCallbacks, that receives the Intent
 * produced by a screen task and launches it with resolveRequestCode.
 */
package app.ui;

import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StartIntentAction implements Function1 {
    public final GameServices owner;

    public StartIntentAction(GameServices owner) {
        super();
        this.owner = owner;
    }

/**
 * Clears the waiting action and starts the given intent.
 */
    @Override
    public final Object invoke(Object intent) {
        Intent self = (Intent) intent;
        try {
            GameServices owner = this.owner;
            UnitProvider defaultProvider = owner.defaultProvider;
            Intrinsics.checkNotNullParameter(defaultProvider, "<set-?>");
            // Resetting before the launch means the waiting action counts as done, so it is not
            // replayed after a later sign in, even if starting the activity fails.
            owner.provider = defaultProvider;
            owner = this.owner;
            owner.activity.startActivityForResult
            (self, owner.resolveRequestCode);
        } catch (Throwable e) {
            // A failed start is ignored.
        }
        return Unit.INSTANCE;
    }
}
