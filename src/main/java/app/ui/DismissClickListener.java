package app.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final GameOverFragment owner;

    public DismissClickListener(GameOverFragment owner) {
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
        // popBackStack is called twice, and getFragmentManager() is read again before the second call. An
        // IllegalStateException from either call is swallowed.
        try {
            androidx.fragment.app.FragmentManager manager = owner.getFragmentManager();
            if (manager != null) {
                manager.popBackStack();
            }
            manager = owner.getFragmentManager();
            if (manager != null) {
                manager.popBackStack();
            }
        } catch (IllegalStateException ignore) {}
    }
}
