/*
 * Acts only when the animation ends; the start and repeat callbacks do nothing.
 */
package app.ui;

import android.view.animation.Animation;

import actionbar.ActionBarController;

/**
 * Shows the action bar that the splash hid once the splash fade-in ends.
 */
public final class SplashAnimationListener implements Animation.AnimationListener {
    public final MainMenuFragment fragment;

    public SplashAnimationListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ActionBarController actionBar = fragment.requireActivityMain().getActionBarController();
        // With no controller, the bar is left untouched.
        if (actionBar == null) return;
        // The up arrow and title are cleared first, so the bar is empty when it appears.
        actionBar.reset();
        actionBar.setTitle("");
        actionBar.show();
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
