/*
 * Click handler on the main menu that asks the game services held by the main activity to open
 * their leaderboards view.
 */
package app.ui;

import android.view.View;

public final class ShowHighscoresClickListener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public ShowHighscoresClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requireActivityMain().getGameServices().showLeaderboards();
    }
}
