package app.ui;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final GameOverFragment owner;

    public CloseClickListener(GameOverFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        GameOverFragment owner = this.owner;
        final int code = GameOverFragment.defaultCode;
        p6.a_2.e(owner, "this$0");
        // Clicks are ignored while navigation is not allowed.
        if (!owner.canNavigate()) {
            return;
        }
        // An IllegalStateException from the manager is swallowed, so the click then has no effect.
        try {
            androidx.fragment.app.y_2 manager = owner.I;
            if (manager != null) {
                manager.K();
            }
        } catch (IllegalStateException ignore) {}
    }
}
