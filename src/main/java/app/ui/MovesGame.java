/*
 * Move-limited mode: the countdown starts at 33 and loses 1/33 on each scored turn instead of with
 * time. Filling the level meter wraps it, raises level, pays a bonus and gives moves back. run
 * only redraws the countdown and meter once and never reposts, so settleDice is where the game
 * ends, once progress is near zero. level and meter are written after BaseGame's fields and read
 * back in the same order.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MovesGame extends BaseGame {

    public int level = 1;
    /**
     * Holds the meter's fill value and its UI; the UI is set in startGame, and the methods that
     * use it throw if it is missing.
     */
    public SavedState meter;

    public MovesGame() {
        super();
        this.countdown = new Countdown(33);
        this.meter = new SavedState();
    }

    public MovesGame(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.level = parcel.readInt();
        SavedState savedState = (SavedState) parcel.readParcelable(SavedState.class.getClassLoader());
        // A parcel without a meter starts a fresh one.
        if (savedState == null) {
            savedState = new SavedState();
        }
        this.meter = savedState;
    }

    @Override
    public final int getTimeLimit() {
        return 33;
    }

    @Override
    public final String getModeName() {
        return "moves";
    }

    public static final class MovesGameCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new MovesGame(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new MovesGame[size];
        }
    }

    public static final MovesGameCreator CREATOR = new MovesGameCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void resolveTurn() {
        super.resolveTurn();
        if (this.comboCount < 2) {
            return;
        }
        // Same base points as ClassicGame: comboCount 5 and matchCount 4 give 53.
        int points = (int) Math.round(Math.pow((this.comboCount - 1) / 1.3f, 1.6d));
        if (this.matchCount > 1) {
            points += (int) (5 + Math.round(16 * Math.pow(this.matchCount / 2.0f, 1.4d)));
        }
        int bonus = 0;
        if (this.pathLength > 7 || this.matchCount > 1) {
            double one = 1.0d;
            // Up to 4 points the limit is 0. With 16 points it is 0.75, and 0.75^3.5 is about
            // 0.365. That is divided by 4 at tick 25 (about 0.091) or by 5 at tick 69, and the
            // divisor is smallest at tick 25.
            double limit = Math.max(0, one - one / (points / 4.0));
            float increment = (float) Math.pow(limit, 3.5d) / (4 + (float) Math.pow((this.tick - 25.0f) / 44.0f, 2.0d));
            // The meter wraps rather than caps: 0.95 plus 0.1 leaves about 0.05 and counts as a
            // level-up.
            float overflow = this.meter.value += increment;
            if (overflow >= 1.0f) {
                this.meter.value = overflow - 1.0f;
                overflow = 1.0f;
            }
            GameUi meterUi = this.meter.ui;
            if (meterUi == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            meterUi.setMeterValue(this.meter.value, true);
            if (overflow >= 1.0f) {
                // (level + 4)^3 rounded down to hundreds: level 1 gives 125, so 100; level 3 gives
                // 343, so 300.
                bonus = (int) Math.pow(this.level + 4, 3.0d) / 100 * 100;
                // Moves given back, from the level before it rises: level 1 gives round(3.34) = 3,
                // level 2 gives round(3.96) = 4, added as inc / 33 of the countdown.
                float inc = Math.round(2.34f + Math.pow(this.level, 0.7d));
                getUi().setLevel(++this.level);
                this.countdown.addProgress(inc / 33);
                getUi().showBonusTime(Math.round(inc));
                getUi().vibrate(new long[]{500, 125, 250});
                getUi().playEffectSound(1);
            } else {
                getUi().vibrateShort();
                // Shows round(sqrt(points) - 4), so 53 points shows 3.
                getUi().showMultiplier((int) Math.round(Math.pow(points, 0.5d) - 4));
            }
        }
        // A levelling turn costs no move; any other scored turn spends one of the 33, while a turn
        // with fewer than two flagged cells returned above and costs nothing.
        if (bonus == 0) {
            this.countdown.addProgress(-1.0f / 33);
        }
        int points2 = points + bonus;
        if (this.comboCount >= 2) {
            getUi().playBonusSound(this.comboCount - 2);
        }
        this.score += points2;
        if (points2 != 0) {
            getUi().showScore(this.score);
            getUi().showScoreDelta(points2);
        }
    }

    @Override // app.ui.BaseGame
    public final void startGame(boolean isNew, boolean first) {
        // super.startGame may call settleDice, which uses meter.ui here, so the UI has to be in
        // place first.
        this.meter.ui = getUi();
        // super.startGame clears resumePending, so a pending game over is read before it.
        boolean over = this.resumePending;
        super.startGame(isNew, first);
        // After a game over or on the first start, meter and level begin again; otherwise a
        // restored game keeps them.
        if (over || first) {
            this.meter.value = 0.0f;
            GameUi meterUi = this.meter.ui;
            if (meterUi == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            meterUi.setMeterValue(0.0f, false);
            this.level = 1;
        }
        getUi().setLevel(this.level);
    }

    /**
     * Replaces the frame loop: startGame still posts it once, but it only draws the countdown and
     * meter and does not repost, so nothing ticks time here.
     */
    @Override // app.ui.BaseGame
    public final void run() {
        Countdown countdown = this.countdown;
        GameUi countdownUi = countdown.uiView;
        if (countdownUi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        countdownUi.setProgress(countdown.progress);
        GameUi meterUi = this.meter.ui;
        if (meterUi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        meterUi.setMeterValue(this.meter.value, false);
    }

    @Override // app.ui.BaseGame
    public final void settleDice() {
        super.settleDice();
        // Checked after every settle; the threshold treats progress left just above zero by
        // repeated float steps of 1/33 as empty.
        if (this.countdown.progress <= 0.001f) {
            this.meter.value = 0.0f;
            GameUi meterUi = this.meter.ui;
            if (meterUi == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            meterUi.setMeterValue(0.0f, false);
            this.resumePending = true;
            getUi().showGameOver(this.score);
        }
    }

    /**
     * Appends level and meter after BaseGame's fields, in the order the parcel constructor reads
     * them.
     */
    @Override // app.ui.BaseGame
    public final void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        super.writeToParcel(out, i);
        out.writeInt(this.level);
        out.writeParcelable(this.meter, i);
    }
}
