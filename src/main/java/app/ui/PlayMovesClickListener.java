/*
 * Click handler on the main menu that makes the fragment show a freshly created MovesGameFragment
 * on every press.
 */
package app.ui;

import android.view.View;

public final class PlayMovesClickListener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public PlayMovesClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showGame(new MovesGameFragment());
    }
}
