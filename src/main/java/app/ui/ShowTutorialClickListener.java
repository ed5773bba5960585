/*
 * Click handler that, at click time, asks the fragment's main activity to show the tutorial.
 */
package app.ui;

import android.view.View;

public final class ShowTutorialClickListener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public ShowTutorialClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requireActivityMain().showTutorial();
    }
}
