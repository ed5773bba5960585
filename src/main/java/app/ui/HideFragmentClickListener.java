/*
 * Handles a click by hiding the GameFragment's view with GONE and popping its fragment manager's
 * back stack. Either step is skipped when the view or the manager is null.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the view of a {@link app.ui.GameFragment} and calls its fragment manager; failures are ignored.
 */
public final class HideFragmentClickListener implements View.OnClickListener {

    public final GameFragment fragment;

    @Override
    public final void onClick(View view) {
        GameFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Any exception from hiding or popping is discarded, so a click on a detached fragment
        // simply does nothing.
        try {
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                fragmentView.setVisibility(View.GONE);
            }
            androidx.fragment.app.FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        } catch (Exception e) {
        }
    }

    public HideFragmentClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }
}
