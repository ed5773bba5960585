package app.ui;

import android.content.Intent;

public final class StartIntentAction extends p6.b_2 implements o6.b_2 {
    public final GameServices owner;

    public StartIntentAction(GameServices owner) {
        super();
        this.owner = owner;
    }

/**
 * Clears the waiting action and starts the given intent.
 */
    @Override
    public final Object c(Object intent) {
        Intent self = (Intent) intent;
        try {
            GameServices owner = this.owner;
            UnitProvider defaultProvider = owner.defaultProvider;
            p6.a_2.e(defaultProvider, "<set-?>");
            // The provider is reset before the intent starts, so the action does not run again
            // after a later sign in.
            owner.provider = defaultProvider;
            owner = this.owner;
            owner.activity.startActivityForResult
            (self, owner.resolveRequestCode);
        } catch (Throwable e) {
            String msg = this.owner.logTag;
            e.getMessage();
        }
        i6.e_2 unit = i6.e_2.a;
        return unit;
    }
}
