/*
 * Runs the scripted tutorial on top of BaseGame. Instead of random boards, each completed step
 * sets fixed dice and board sizes. stepIndex, advanced in settleDice, decides which moves
 * tryExtendPath refuses and which path length resolveTurn accepts. After the fifth step the board
 * is cleared, resumePending is set and the game-over screen shows the score. The timer, run and
 * progress-saving methods are empty, and stepIndex is parcelled after the base state.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrifen.dotfight.R;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialState extends BaseGame {
    public static final TutorialCreator CREATOR = new TutorialCreator();

    /**
     * Values 0 to 4 are the guided steps; 5 and above mean the tutorial is finished.
     */
    public int stepIndex = 0;

    public TutorialState() {
        super();
        // Step 0 uses a 1 by 2 board.
        columns = 1;
        rows = 2;
    }

    public TutorialState(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        stepIndex = parcel.readInt();
    }

    @Override
    public final void rollAll() {
        // A new game, also play again after the last step, starts the steps over.
        stepIndex = 0;
        columns = 1;
        rows = 2;
        // Every die is 1 for the opening step.
        Arrays.fill(dice, 1);
    }

    public final void startTimer() {}

    @Override
    public final void run() {}

    @Override
    public final void startGame(
          boolean start
        , boolean tutorial
        ) {
        super.startGame(start, tutorial);
        // The first hint is shown only after the base class has started the game.
        getUi().showHint(R.string.tutorial_hint_1);
    }

    public final void saveProgress() {}

/**
 * Blocks the moves that the current tutorial step does not allow.
 */
    @Override
    public final boolean tryExtendPath(int die) {
        // Move limits per step: in step 2, a move between lastCell 100 and die 1 in either
        // direction is refused; in step 3, die 101 is refused; in step 5, every move is refused.
        if (stepIndex == 2) {
            if ((die == 1 && lastCell == 100)
                    || (die == 100 && lastCell == 1)
                    ) {
                return false;
            }

        }
        if (stepIndex == 3 && die == 101) return false;
        if (stepIndex == 5) return false;

        return super.tryExtendPath(die);
    }

    @Override
    public final void resolveTurn() {
        int step = stepIndex;
        // Each step expects a path of a fixed length; anything else is discarded.
        if (step == 0 && pathLength != 2
                || step == 1 && pathLength != 5
                || step == 2 && pathLength != 5
                || step == 3 && pathLength != 7
                || step == 4 && pathLength != 11) {
            // Example: in step 3 a 6-cell path is wiped and lastCell is set to -2, and the turn is
            // not resolved, so the player retries the same step.
            Arrays.fill(path, -1);
            lastCell = -2;
            pathLength = 0;
            return;
        }
        // Only an accepted path reaches the base resolution, after which the step's sound or
        // multiplier cue plays.
        super.resolveTurn();

        switch (stepIndex) {
            case 0:
                getUi().playBonusSound(0);
                break;

            case 1:
                getUi().playBonusSound(1);
                break;

            case 2:
                getUi().showMultiplier(1);
                getUi().playBonusSound(1);
                break;

            case 3:
                getUi().showMultiplier(2);
                break;

            case 4:
                getUi().playEffectSound(0);
                break;
        }
    }

    @Override
    public final void settleDice() {
        super.settleDice();

        // The index advances after the base settle, so the switch builds the board for the step
        // just reached.
        stepIndex++;
        switch (stepIndex) {
            case 1:
                Arrays.fill(dice, 2);
                columns = 1;
                rows = 5;
                getUi().resetBoard(1, 5, true);
                getUi().showHint(R.string.tutorial_hint_2);
                break;

            case 2:
                Arrays.fill(dice, 3);
                columns = 2;
                rows = 2;
                getUi().resetBoard(2, 2, true);
                getUi().showHint(R.string.tutorial_hint_3);
                break;

            case 3:
                Arrays.fill(dice, 5);
                // Three cells of the 3 by 3 board are overridden: indexes 0 and 6 become 0, and
                // index 4 becomes 4.
                dice[0] = 0;
                dice[4] = 4;
                dice[6] = 0;
                columns = 3;
                rows = 3;
                getUi().resetBoard(3, 3, true);
                getUi().showHint(R.string.tutorial_hint_4);
                break;

            case 4:
                Arrays.fill(dice, 1);
                // The twelve listed indexes are set to 0, and the remaining dice keep 1.
                int[] gemPositions = new int[] {
                    0, 3, 6, 8, 9, 10, 12, 18, 16, 19, 20, 23 };
                for (int i = 0; i < 12; ++i) {
                    int value = gemPositions[i];
                    dice[value] = 0;
                }
                columns = 4;
                rows = 5;
                getUi().resetBoard(4, 5, true);
                getUi().showHint(R.string.tutorial_hint_5);
                break;

            default:
                // Any index from 5 upward ends the tutorial: a 3 by 3 board of zeros is shown,
                // resumePending is set, and the game-over screen receives the current score.
                Arrays.fill(dice, 0);
                columns = 3;
                rows = 3;
                getUi().resetBoard(3, 3, true);
                getUi().showHint(R.string.tutorial_done);
                resumePending = true;
                getUi().showGameOver(score);
                break;
        }
    }

    @Override
    public final void writeToParcel(
          Parcel out
        , int flags
        ) {
        Intrinsics.checkNotNullParameter(out, "out");
        super.writeToParcel(out, flags);
        out.writeInt(stepIndex);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String getModeName() {
        return "tutorial";
    }

    public static final class TutorialCreator implements Parcelable.Creator<TutorialState> {
        @Override
        public final TutorialState createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            return new TutorialState(parcel);
        }

        @Override
        public final TutorialState[] newArray(int size) {
            return new TutorialState[size];
        }
    }
}
