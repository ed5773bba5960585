/*
 * Runs a path-drawing dice board. tryExtendPath grows a path of same-face neighbouring cells,
 * resolveTurn scores the finished path and flags cells for removal, and settleDice drops and
 * refills the flagged cells. Each dice entry keeps its face in the low four bits and the faceMask
 * flag (16) above them. resolveTurn measures the area a path encloses by drawing it as walls into
 * a CellGrid and flood-filling from a corner, and checkRules turns the path's bends into a digit
 * string matched against ShapeCatalog. Every GameUi call goes through getUi, so ui must be set
 * before startGame, which resets state and posts run as the frame loop.
 */
package app.ui;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class BaseGame implements Runnable, Parcelable {

    public long score;
    public long startTime;
    /**
     * Counts resolved turns of two or more path cells; MovesGame uses it in its meter formula.
     */
    public long tick;
    public boolean stopped;
    /**
     * Set when markCell flags a cell, so a board restored with flags still set is settled by
     * startGame.
     */
    public boolean needsSettle;
    /**
     * Set when a game ends; the next startGame then begins a new game whatever isNew says.
     */
    public boolean resumePending;

    /**
     * Each entry holds a face from 1 to 6 in its low four bits, read by faceAt, plus the faceMask
     * bit while the cell waits for removal.
     */
    public int[] dice;
    public int columns = 7, rows = 7;
    /**
     * Removal flag; it sits above the face bits, so faceAt's & 15 ignores it.
     */
    public final int faceMask = 16;

    public Random random = new Random();
    public CellGrid grid = new CellGrid(columns, rows);
    public ShapeCatalog rules = new ShapeCatalog();

    // Path cells are encoded as x * 100 + y and terminated by -1.
    public int[] path = new int[columns * rows * 6];

    /**
     * Number of stored path cells, set by tryExtendPath and read by checkRules and the scoring
     * rules.
     */
    public int pathLength;
    public int lastCell = -1;
    /**
     * Face kept out of refills by settleDice; -1 means none, and resolveTurn sets it only for
     * large turns.
     */
    public int forbiddenFace = -1;
    /**
     * Distinct path cells flagged by the last resolveTurn.
     */
    public int comboCount;
    /**
     * Grid cells left enclosed by the last path.
     */
    public int matchCount;

    public Handler handler = new Handler();

    public Countdown countdown;
    public Meter comboMeter;

    public GameUi ui;

    /**
     * The countdown takes getTimeLimit, which subclasses override.
     */
    public BaseGame() {
        dice = new int[columns * rows];
        countdown = new Countdown(getTimeLimit());
        comboMeter = new Meter();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; path, grid, ui and startTime
     * are not stored and come from field initialisers or from startGame.
     */
    public BaseGame(Parcel parcel) {
        score = parcel.readLong();
        tick = parcel.readLong();
        stopped = parcel.readInt() == 1;
        needsSettle = parcel.readInt() == 1;
        resumePending = parcel.readInt() == 1;
        // The length is written first so the array is allocated at that size before readIntArray
        // fills it.
        dice = new int[parcel.readInt()];
        parcel.readIntArray(dice);
        columns = parcel.readInt();
        rows = parcel.readInt();
        Parcelable parcelable = parcel.readParcelable(Countdown.class.getClassLoader());
        // checkNotNull throws if the parcel held no Countdown, so a bad parcel fails here rather
        // than later.
        Intrinsics.checkNotNull(parcelable);
        countdown = (Countdown) parcelable;
        Parcelable parcelable2 = parcel.readParcelable(Meter.class.getClassLoader());
        Intrinsics.checkNotNull(parcelable2);
        comboMeter = (Meter) parcelable2;
    }

    public int getTimeLimit() {
        return 60;
    }

    public String getModeName() {
        return "game";
    }

    /**
     * Strips the removal flag, so a flagged cell still reports its face: 16 | 4 = 20 gives 4.
     */
    public final int faceAt(int x, int y) {
        return this.dice[(x * this.rows + y)] & 15;
    }

    /**
     * Sets mark only while the cell's faceMask bit is clear and returns true; a second call on the
     * same cell returns false, which is how resolveTurn counts a revisited path cell once.
     */
    public final boolean markCell(int x, int y, int mark) {
        int index = (x * this.rows) + y;
        if ((this.faceMask & this.dice[index]) == 0) {
            this.dice[index] = mark | this.dice[index];
            this.needsSettle = true;
            getUi().highlightCell(x, y, mark);
            return true;
        }
        return false;
    }

    /**
     * Gives every cell a random face from 1 to 6, which also clears any removal flag.
     */
    public void rollAll() {
        for (int index = 0; index < this.rows * this.columns; index++) {
            getUi().clearBoard();
            this.dice[index] = this.random.nextInt(6) + 1;
        }
    }

    /**
     * Frame loop, reposted every 16 ms while either animator is still running. Because of ||,
     * countdown is not ticked on frames where updateLevel returns true. Once both finish,
     * resumePending makes the next startGame begin a new game.
     */
    @Override
    public void run() {
        long now = System.nanoTime();
        long delta = now - this.startTime;
        if (this.comboMeter.updateLevel(delta) || this.countdown.tick(delta)) {
            // startTime becomes now, so each frame's delta is the time since the previous frame.
            this.startTime += delta;
            this.handler.postDelayed(this, 16);
        } else {
            // stopTimers sets stopped and drops any queued frame before game over is shown.
            stopTimers();
            this.resumePending = true;
            getUi().showGameOver(this.score);
        }
    }

    /**
     * Scores the finished path in three stages: count the grid cells it encloses, flag each
     * distinct path cell, and for a large turn flag every cell with the path's face. Subclasses
     * read comboCount, matchCount and pathLength after calling this.
     */
    public void resolveTurn() {
        this.matchCount = 0;
        this.comboCount = 0;
        // A path of zero or one cell scores nothing; the stored start is cleared so the next touch
        // begins a fresh path.
        if (this.path[1] == -1) {
            this.lastCell = -1;
            this.path[0] = -1;
            return;
        }
        this.tick++;

        CellGrid grid = this.grid;
        // Grid codes: 2 open, 3 border, 1 path wall, 0 reached by the fill.
        Arrays.fill(grid.cells, 2);

        // Mark the borders around every cell of the board.
        for (int y = 0; y < grid.height; y++) {
            // Odd board rows shift their marks two grid columns right.
            int j = (y % 2) * 2;
            for (int x = 0; x < grid.width; x++) {
                for (int k = 0; k < 4; k++) {
                    int stride = (grid.width + 1) * 4;
                    // Four cells of grid row 2 * y + 1, starting at column 4 * x + j.
                    grid.cells[x * 4 + k + (stride * 2 * y + stride) + j] = 3;
                }
                for (int i = 0; i < 3; i++) {
                    try {
                        int stride = (grid.width + 1) * 4;
                        int row = y * 2;
                        int lower = (row + i) * stride + stride;
                        int column = x * 4;
                        int right = column + i;
                        // Two three-cell diagonals crossing at grid row 2 * y + 1, column 4 * x +
                        // j + 1; an out-of-range index ends that i step, so the writes after it in
                        // the step are not made.
                        grid.cells[lower + right + j + 1] = 3;
                        int upper = (row - i) * stride + stride;
                        int left = column - i;
                        grid.cells[upper + left + j + 1] = 3;
                        grid.cells[lower + left + j + 1] = 3;
                        grid.cells[upper + right + j + 1] = 3;
                    } catch (Exception e) {
                        // positions outside the grid are skipped
                    }
                }
            }
        }

        // Draw the path as walls into the grid.
        int step = 1;
        // Each consecutive pair of path cells becomes a wall segment of 1s; from x1 = 2, y1 = 3 to
        // (2, 4) the straight branch walls grid row 5, columns 13 to 16.
        while (this.path[step] != -1) {
            int x1 = this.path[step - 1] / 100;
            int y1 = this.path[step - 1] % 100;
            // Odd x1 shifts the segment two grid columns.
            int shift = (x1 % 2) * 2;

            int dx = this.path[step] / 100 - x1;
            int dy = this.path[step] % 100 - y1;

            // A move with no y change is still drawn as a diagonal: dy becomes -1 for odd x1 and 1
            // for even x1.
            if (dy == 0) {
                dy = (shift == 2) ? -1 : 1;
            }

            // Diagonal moves wall three cells stepping row and column together: x1 = 3, y1 = 3 to
            // (4, 3) gives dy = -1 and cells (7, 15), (8, 14), (9, 13).
            if (dx * dx == dy * dy) {
                for (int i = 0; i < 3; i++) {
                    int stride = (grid.width + 1) * 4;
                    grid.cells[dy * i + y1 * 4 + ((dx * i + x1 * 2) * stride + stride) + shift + 1] = 1;
                }
            } else {
                // Otherwise four cells along grid row 2 * x1 + 1.
                for (int k = 0; k < 4; k++) {
                    int stride = (grid.width + 1) * 4;
                    grid.cells[dy * k + y1 * 4 + (stride * 2 * x1 + stride) + shift + 1] = 1;
                }
            }
            step++;
        }

        // Flood fill from the corner; whatever stays 2 is enclosed by the path.
        synchronized (grid) {
            // Offsets as (row, column) pairs: down, up, right, left.
            int[] directions = {1, 0, -1, 0, 0, 1, 0, -1};
            // A cell becomes 0 only when popped, so it can be pushed more than once; the stack is
            // as long as the grid.
            int[] stack = new int[grid.cells.length];
            int stride = (grid.width + 1) * 4;
            // The fill starts from index 0, the top-left grid cell.
            stack[0] = 0;
            int size = 1;
            while (size > 0) {
                size--;
                int current = stack[size];
                grid.cells[current] = 0;
                for (int d = 0; d < 4; d++) {
                    int row = current / stride + directions[d * 2];
                    int column = current % stride + directions[d * 2 + 1];
                    int next = stride * row + column;
                    // Row and column are checked before next is read; walls (1) and filled cells
                    // (0) stop the spread.
                    if (row >= 0 && column >= 0 && row < (grid.height + 1) * 2 && column < (grid.width + 1) * 4) {
                        int value = grid.cells[next];
                        if (value != 0 && value != 1) {
                            stack[size] = next;
                            size++;
                        }
                    }
                }
            }
        }

        // Cells still 2 were never reached from the corner, so they are the area shut in by the
        // path walls.
        this.matchCount = (int) Arrays.stream(this.grid.cells).filter(to -> to == 2).count();

        // Flags each path cell; a cell visited twice, as in a closed loop, adds to comboCount once
        // because markCell refuses a flagged cell.
        for (int cell : this.path) {
            if (cell == -1) {
                break;
            }
            this.comboCount += markCell(cell / 100, cell % 100, this.faceMask) ? 1 : 0;
        }
        checkRules();
        // Cleared here so refills after a small turn may use any face.
        this.forbiddenFace = -1;

        // A large turn (an enclosure or more than 7 cells) also flags every cell with the path's
        // starting face, and that face is kept out of the refill.
        if (matchCount > 1 || pathLength > 7) {
            this.forbiddenFace = faceAt(this.path[0] / 100, this.path[0] % 100);
            for (int x = 0; x < this.rows; x++) {
                for (int y = 0; y < this.columns; y++) {
                    if (faceAt(x, y) == this.forbiddenFace) {
                        markCell(x, y, this.faceMask);
                    }
                }
            }
        }
    }

    /**
     * Describes the path's shape as a string of turn digits taken relative to its own heading,
     * with mirror images folded together, and reports the first ShapeCatalog entry whose rotation
     * patterns occur in that string.
     */
    public void checkRules() {
        int l = pathLength;
        // A closed path, first cell equal to last, gets one extra step that reuses the first
        // heading, so the turn back into the start is coded too.
        boolean circle = l > 2 && path[0] == path[l - 1];
        if (circle) {
            l++;
        }
        String relativeCode = "";

        int prevAngle = 0;
        int firstAngle = -1;
        int lastDirection = 0;

        for (int step = 1; step < l; step++) {
            int angle;
            if (step < pathLength) {
                int x = path[step] / 100;
                int x1 = path[step - 1] / 100;

                // Odd x cells are offset by half a cell in y, so this is the difference between
                // cell centres.
                double y = (path[step] % 100 + (x % 2) / 2f)
                    - (path[step - 1] % 100 + (x1 % 2) / 2f);

                // x steps are scaled by 0.8660254; 57.296 turns radians into degrees, and + 450
                // then % 360 gives a heading from 0 to 359. (2,3) to (2,4) gives atan2(1, 0) = 90,
                // so 180; (2,3) to (3,3) has y = 0.5 and gives about 30 + 90 = 120.
                double rad = Math.atan2(y, 0.8660254f * (x - x1));
                angle = (int) Math.round(rad * 57.296) + 450;
                angle %= 360;
            } else {
                angle = firstAngle;
            }

            if (firstAngle == -1) {
                firstAngle = angle;
            }
            if (step > 1) {
                // Turn between headings, 180 for straight on: prev 180 and angle 120 give (180 -
                // 180 + 720 - 120) % 360 = 240.
                int relativeAngle = (prevAngle - 180 + 720 - angle) % 360;
                // The first bent turn fixes the handedness, and straight turns leave it open; if
                // that turn was over 180 every turn is mirrored, so 240 becomes 120 and a path and
                // its mirror give the same digits.
                if (lastDirection == 0) {
                    if (relativeAngle > 180) {
                        lastDirection = -1;
                    }
                    if (relativeAngle < 180) {
                        lastDirection = 1;
                    }
                }
                if (lastDirection == -1) {
                    relativeAngle = 360 - relativeAngle;
                }
                // One digit per turn, angle / 60: straight 180 gives 3, 120 gives 2.
                relativeCode += Integer.toString(relativeAngle / 60);
            }

            prevAngle = angle;
        }

        ShapeCatalog rules = this.rules;
        GameUi gameUi = getUi();
        // Shapes are tried in catalog order, and only the first with a pattern found anywhere in
        // the code is reported.
        for (ShapeCatalog.ShapeEntry shape : rules.shapes) {
            String[] patterns = shape.sequence.rotations;
            boolean found = false;
            for (String pattern : patterns) {
                if (StringsKt.indexOf(relativeCode, pattern, 0, false) >= 0) {
                    found = true;
                    break;
                }
            }
            if (found) {
                gameUi.onRuleMatched(shape.achievement);
                return;
            }
        }
    }

    /**
     * Appends position (x * 100 + y) if it has the start cell's face, neighbours the current end
     * and does not run along an edge the path already used; returns whether it was added.
     */
    public boolean tryExtendPath(int position) {
        int x = position / 100;
        int y = position % 100;
        if (path[0] >= 0) {
            int ffx = path[0] / 100;
            int ffy = path[0] % 100;
            int ff = faceAt(ffx, ffy);
            int f = faceAt(x, y);
            if (ff != f) {
                return false;
            }
        }
        // Finds the length l while checking each stored pair for the edge between lastCell and
        // position in either direction; reusing an edge is refused, but revisiting a cell is
        // allowed, which lets loops close.
        int l = 0;
        while (true) {
            if (path[l] < 0) {
                break;
            }
            if (path[l] == position && path[l + 1] == lastCell) {
                return false;
            }
            if (path[l] == lastCell && path[l + 1] == position) {
                return false;
            }
            ++l;
        }
        if (l > 0) {
            // Staying on the end cell is refused.
            if (path[l - 1] == position) {
                return false;
            }

            int lastX = path[l - 1] / 100;
            int lastY = path[l - 1] % 100;
            int dx = x - lastX;
            int dy = y - lastY;

            if (dx * dx > 1) {
                return false;
            }
            if (dy * dy > 1) {
                return false;
            }

            // Diagonal neighbours depend on the new cell's column parity: with dx = ±1, even x
            // allows only dy 0 or 1 and odd x only dy -1 or 0, so (3,4) to (2,3) is refused.
            if (x % 2 == 0 && dx * dx == 1 && dy == -1) {
                return false;
            }
            if (x % 2 == 1 && dx * dx == 1 && dy == 1) {
                return false;
            }
        }
        lastCell = position;
        path[l] = position;
        pathLength = l + 1;
        return true;
    }

    /**
     * Removes each flagged cell by sliding the cells before it in its row one place along and
     * refilling the row's first slot, then clears the path and sends every face to the UI.
     */
    public void settleDice() {
        this.needsSettle = false;

        for (int y = 0; y < this.rows; y++) {
            int length = 0;
            // Each row is scanned from its last cell back; length counts the cells removed so far
            // in that row and is passed to showFreeCell as the distance.
            int x = this.columns - 1;
            while (x >= 0) {
                int rowStart = this.rows * y;
                int position = rowStart + x;
                if ((this.faceMask & this.dice[position]) != 0) {
                    // Shift the row down and refill its first cell; the same x is checked again.
                    System.arraycopy(this.dice, rowStart, this.dice, rowStart + 1, x);
                    getUi().clearBoard();
                    // With a forbidden face, five faces are drawn and it is stepped over: for
                    // forbiddenFace 3, draws 1 to 5 map to 1, 2, 4, 5, 6.
                    int newFace = this.random.nextInt(6 - (this.forbiddenFace >= 0 ? 1 : 0)) + 1;
                    if (this.forbiddenFace >= 0 && newFace >= this.forbiddenFace) {
                        newFace++;
                    }
                    this.dice[this.rows * y] = newFace;
                    length++;
                } else {
                    getUi().showFreeCell(y, x, length);
                    x--;
                }
            }
        }

        Arrays.fill(this.path, -1);
        // -2 matches neither a stored cell nor the -1 terminator.
        this.lastCell = -2;
        this.pathLength = 0;

        for (int x = 0; x < this.rows; x++) {
            for (int y = 0; y < this.columns; y++) {
                getUi().setCell(x, y, faceAt(x, y));
            }
        }
    }

    /**
     * isNew rolls a fresh board and resets score, tick, the countdown and the combo meter;
     * otherwise the current board and timers carry on. ui must be set first.
     */
    public void startGame(boolean isNew, boolean first) {

        if (this.resumePending) {
            isNew = true;
            this.resumePending = false;
        }
        if (isNew) {
            rollAll();
            this.score = 0L;
            this.tick = 0L;
            Countdown countdown = this.countdown;
            countdown.progress = 1.0f;
            countdown.elapsed = 0.0f;
            Meter meter = this.comboMeter;
            meter.level = 0.0f;
            meter.maxLevel = 0.0f;
            meter.count = 0;
            meter.time = 0.0f;
            this.stopped = false;
        }
        Arrays.fill(this.path, -1);
        this.lastCell = -2;
        this.pathLength = 0;

        getUi().resetBoard(this.columns, this.rows, first);
        getUi().setTimeLimit(getTimeLimit());
        getUi().showScore(this.score);
        // Countdown and meter get the UI before their zero-length tick and update, so those calls
        // can report to it.
        this.countdown.uiView = getUi();
        this.countdown.tick(0L);
        this.comboMeter.uiView = getUi();
        this.comboMeter.updateLevel(0L);

        // Reset just before posting, so the first frame's delta leaves out time spent paused or in
        // setup.
        this.startTime = System.nanoTime();
        if (this.needsSettle) {
            settleDice();
        }
        // A stopped game stays idle until resumePending turns the next call into a new game.
        if (!this.stopped) {
            this.handler.post(this);
        }
    }

    /**
     * Returns ui or throws Kotlin's uninitialized-property exception when it was never set; the
     * throw null after that call is never reached.
     */
    public final GameUi getUi() {
        GameUi gameUi = this.ui;
        if (gameUi != null) {
            return gameUi;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ui");
        throw null;
    }

    /**
     * This order is the contract with the parcel constructor; subclasses append their own fields
     * after these.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeLong(score);
        out.writeLong(tick);
        out.writeInt(stopped ? 1 : 0);
        out.writeInt(needsSettle ? 1 : 0);
        out.writeInt(resumePending ? 1 : 0);
        out.writeInt(dice.length);
        out.writeIntArray(dice);
        out.writeInt(columns);
        out.writeInt(rows);
        out.writeParcelable(countdown, flags);
        out.writeParcelable(comboMeter, flags);
    }

    /**
     * Android reads this static CREATOR to rebuild a BaseGame from a parcel; subclasses declare
     * their own so their own class is built.
     */
    public static final BaseGameCreator CREATOR = new BaseGameCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Removing the queued run from the Handler is what ends the frame loop.
     */
    public void stopTimers() {
        this.stopped = true;
        this.handler.removeCallbacks(this);
    }

    public static final class BaseGameCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new BaseGame(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new BaseGame[size];
        }
    }

    /**
     * Callbacks from the game to its display; every call reaches it through getUi.
     */
    public interface GameUi {
        void setProgress(float progress);
        void setCell(int row, int col, int face);
        void resetBoard(int columns, int rows, boolean animate);
        void highlightCell(int row, int col, int face);
        void onRuleMatched(int achievement);
        void showFreeCell(int row, int col, int distance);
        void clearBoard();
        void setTimeLimit(int seconds);
        void showScoreDelta(long delta);
        void showScore(long score);
        void setMeterValue(float value, boolean animate);
        void setLevel(int level);
        void showComboMeter(float fraction);
        void playComboSound(int combo);
        void playBonusSound(int index);
        void showBonusTime(long seconds);
        void showMultiplier(int multiplier);
        void showHint(int textId);
        void playEffectSound(int index);
        void vibrate(long[] durations);
        void vibrateShort();
        void showGameOver(long score);
    }
}
