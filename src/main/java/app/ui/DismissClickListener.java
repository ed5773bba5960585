package app.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final GameOverFragment owner;

    public DismissClickListener(GameOverFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        GameOverFragment owner = this.owner;
        final int code = GameOverFragment.defaultCode;
        p6.a_2.e(owner, "this$0");
        if (!owner.canNavigate()) {
            return;
        }
        // K is called twice, and owner.I is read again before the second call. An
        // IllegalStateException from either call is swallowed.
        try {
            androidx.fragment.app.y_2 manager = owner.I;
            if (manager != null) {
                manager.K();
            }
            manager = owner.I;
            if (manager != null) {
                manager.K();
            }
        } catch (IllegalStateException ignore) {}
    }
}
