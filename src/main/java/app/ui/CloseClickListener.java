/*
 * Backs out of the game-over screen by popping one back-stack entry, only once
 * isNavigationVisible() reports true, so earlier clicks do nothing.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
    public final GameOverFragment owner;

    public CloseClickListener(GameOverFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        GameOverFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (!owner.isNavigationVisible()) {
            return;
        }
        // popBackStack throws IllegalStateException once the activity state is saved; the click is
        // then dropped.
        try {
            androidx.fragment.app.FragmentManager manager = owner.getFragmentManager();
            if (manager != null) {
                manager.popBackStack();
            }
        } catch (IllegalStateException ignore) {}
    }
}
