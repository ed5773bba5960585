package app.ui;

import android.view.View;

/**
 * Hides the view of a {@link app.ui.HudFragment} and calls its fragment manager; failures are ignored.
 */
public final class HideFragmentClickListener implements View.OnClickListener {

    public final HudFragment fragment;

    @Override
    public final void onClick(View view) {
        HudFragment fragment = this.fragment;
        p6.a_2.e(fragment, "this$0");
        try {
            View fragmentView = fragment.V;
            if (fragmentView != null) {
                // 8 is View.GONE: the view is hidden and takes no layout space.
                fragmentView.setVisibility(8);
            }
            androidx.fragment.app.y_2 fragmentManager = fragment.I;
            if (fragmentManager != null) {
                // Runs after the view is already hidden.
                fragmentManager.K();
            }
        } catch (Exception e) {
        }
    }

    public HideFragmentClickListener(HudFragment fragment) {
        this.fragment = fragment;
    }
}
