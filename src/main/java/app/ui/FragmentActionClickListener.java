/*
 * Click handler on the game-over screen that asks the main activity's game services to show the
 * leaderboard whose id the game-over fragment holds.
 */
package app.ui;

import android.view.View;

/**
 * Opens the leaderboard that belongs to the finished game.
 */
public final class FragmentActionClickListener implements View.OnClickListener {
    public final GameOverFragment fragment;

    public FragmentActionClickListener(GameOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requireActivityMain().getGameServices().showLeaderboard(fragment.leaderboardId);
    }
}
