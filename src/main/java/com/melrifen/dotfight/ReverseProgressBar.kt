package com.melrifen.dotfight

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * ReverseProgressBar is a progress bar that is drawn mirrored, so it starts from right and increases to left while [flip] is set.
 */
class ReverseProgressBar : ProgressBar {
    /**
     * Indicates whether the bar should be flipped.
     */
    @Volatile
    var flip: Boolean = true

    /* (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // The horizontal flip around the centre mirrors the bar. Save and restore keep that scale
        // from reaching later drawing on the same canvas.
        canvas.save()
        if (flip) {
            canvas.scale(-1f, 1f, width / 2f, height / 2f)
        }
        super.onDraw(canvas)
        canvas.restore()
    }

    /**
     * Instantiates a new ReverseProgressBar with provided context and attribute set.
     *
     * @param context the context
     * @param attrs   the attributes
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

}
