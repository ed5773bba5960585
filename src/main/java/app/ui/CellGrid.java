/*
 * Flat int canvas of (height + 1) * 2 rows of (width + 1) * 4 cells, used by resolveTurn.
 */
package app.ui;

public final class CellGrid {

    public final int[] cells;
    public final int width;
    public final int height;

    public CellGrid(int width, int height) {
        this.cells = new int[(width + 1) * ((height + 1) * 2) * 4];
        this.width = width;
        this.height = height;
    }
}
