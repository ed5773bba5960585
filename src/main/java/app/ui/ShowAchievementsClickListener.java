package app.ui;

import android.view.View;

public final class ShowAchievementsClickListener implements View.OnClickListener {
    public final MenuFragment fragment;

    public ShowAchievementsClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The listener holds no state of its own and only forwards the click to the activity's
        // game services.
        fragment.requireActivityMain().getGameServices().showAchievements();
    }
}
