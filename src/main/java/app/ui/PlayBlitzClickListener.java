/*
 * Click handler on the main menu that makes the fragment show a freshly created GameFragment on
 * every press.
 */
package app.ui;

import android.view.View;

public final class PlayBlitzClickListener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public PlayBlitzClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showGame(new GameFragment());
    }
}
