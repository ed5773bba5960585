package app.ui;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.melrifen.dotfight.R;

/**
 * The board's touch handler: a finger drawn over neighbouring dots offers each dot to the game,
 * shows the accepted path, and resolves the turn when it lifts.
 */
public final class LineTouchListener implements View.OnTouchListener {

    public final BaseGame game;
    public final View rootView;
    public final LinearLayout dotsLayout;
    public final ViewGroup linesLayout;

    /** Sizes in pixels: seven cells fill the screen width. */
    public final int cellSize, dotSize, lineWidth;

    public ViewGroup.LayoutParams lineParams;
    public TranslateAnimation[] dropDot;
    public Bitmap dotBitmap;

    /** Number of cell animations running, kept by AnimationCounter. */
    public int runningAnimations;

    /** Last accepted dot, as column * 100 + row, or -1. */
    private int lastDot = -1;

    public LineTouchListener(View view, BaseGame game) {
        this.game = game;
        this.rootView = view;
        dotsLayout = view.findViewById(R.id.dots);
        linesLayout = view.findViewById(R.id.lines);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        cellSize = metrics.widthPixels / 7;
        dotSize = cellSize * 6 / 10;
        lineWidth = Math.max(2, dotSize / 4);
        lineParams = new ViewGroup.LayoutParams(lineWidth, lineWidth);
        dotsLayout.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No new path while cleared dots are still animating.
                if (runningAnimations > 0) return false;
                lastDot = -1;
                linesLayout.removeAllViews();
                offer(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                offer(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                linesLayout.removeAllViews();
                lastDot = -1;
                game.resolveTurn();
                return true;
        }
        return false;
    }

    /**
     * Offers the dot under (x, y), if any, to the game and draws the new piece of the path.
     */
    private void offer(float x, float y) {
        int column = (int) Math.floor(x / cellSize);
        if (column < 0 || column >= game.rows) return;
        float top = (column % 2) * cellSize / 2f;
        int row = (int) Math.floor((y - top) / cellSize);
        if (row < 0 || row >= game.columns) return;
        // Only the inner part of a cell counts, so a diagonal stroke does not catch a third dot.
        float dx = x - centerX(column), dy = y - centerY(column, row);
        if (dx * dx + dy * dy > cellSize * cellSize * 0.2f) return;
        int position = column * 100 + row;
        if (position == lastDot || !game.tryExtendPath(position)) return;
        if (lastDot >= 0) {
            drawLine(centerX(lastDot / 100), centerY(lastDot / 100, lastDot % 100),
                    centerX(column), centerY(column, row));
        }
        lastDot = position;
    }

    private float centerX(int column) {
        return column * cellSize + cellSize / 2f;
    }

    private float centerY(int column, int row) {
        return row * cellSize + cellSize / 2f + (column % 2) * cellSize / 2f;
    }

    /**
     * Adds one piece of path: a bar of lineWidth from (x1, y1) to (x2, y2).
     */
    private void drawLine(float x1, float y1, float x2, float y2) {
        View piece = new View(rootView.getContext());
        piece.setBackgroundColor(0xCC424242);
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(lineParams);
        params.width = Math.round(length) + lineWidth;
        params.height = lineWidth;
        piece.setLayoutParams(params);
        piece.setPivotX(lineWidth / 2f);
        piece.setPivotY(lineWidth / 2f);
        piece.setTranslationX(x1 - lineWidth / 2f);
        piece.setTranslationY(y1 - lineWidth / 2f);
        piece.setRotation((float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
        linesLayout.addView(piece);
    }
}
