/*
 * Both counting callbacks are synchronized on this listener instance, and the count itself lives
 * on the LineTouchListener, so every animation given this same listener feeds one shared total.
 */
package app.ui;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Counts running animations in host.runningAnimations and settles the board once, when the last of the
 * overlapping animations ends.
 */
public final class AnimationCounter implements Animation.AnimationListener {

    public final LineTouchListener host;

    public AnimationCounter(LineTouchListener lineTouchListener) {
        this.host = lineTouchListener;
    }

    @Override
    public final synchronized void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        LineTouchListener lineTouchListener = this.host;
        int i = lineTouchListener.runningAnimations - 1;
        lineTouchListener.runningAnimations = i;
        // With three overlapping starts the count goes 3, 2, 1, 0, and only the end that reaches 0
        // settles; a repeat changes nothing.
        if (i != 0) {
            return;
        }
        lineTouchListener.game.settleDice();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final synchronized void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.host.runningAnimations++;
    }
}
