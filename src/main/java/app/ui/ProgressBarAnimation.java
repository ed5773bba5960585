/*
 * Animation that moves a progress bar's value linearly between two numbers. Callers set from and
 * to before starting it.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import com.melrifen.dotfight.ReverseProgressBar;

public class ProgressBarAnimation extends Animation {

    public final ProgressBar bar;
    public float from;
    public float to;

    public ProgressBarAnimation(ReverseProgressBar progressBar) {
        bar = progressBar;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // With from 100, to 40 and interpolatedTime 0.5 this gives 70. Negative results are
        // skipped, so the bar is never set below zero.
        float value = from + (to - from) * interpolatedTime;
        if (value < 0) return;
        // The flip flag is true while the value is counting up.
        if (bar instanceof ReverseProgressBar) {
            ((ReverseProgressBar) bar).setFlip(from < to);
        }
        bar.setProgress((int) value);
    }
}
