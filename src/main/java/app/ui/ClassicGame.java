/*
 * Timed scoring mode: after the base turn has flagged cells, resolveTurn turns comboCount and
 * matchCount into points, adds a shrinking share to the combo meter, and gives back countdown time
 * for large turns. It keeps BaseGame's limit of 60 and its parcel layout, with its own CREATOR so
 * unparcelling builds this class.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ClassicGame extends BaseGame {

    @Override
    public final String getModeName() {
        return "game";
    }

    public ClassicGame() {
        super();
    }

    public ClassicGame(Parcel parcel) {
        super(parcel);
    }

    public static final class ClassicGameCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ClassicGame(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ClassicGame[size];
        }
    }

    public static final ClassicGameCreator CREATOR = new ClassicGameCreator();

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
        // comboCount 5 gives round((4 / 1.3)^1.6) = 6; matchCount 4 adds 5 + round(16 * 2^1.4) =
        // 47, for 53.
        int points = (int) Math.round(Math.pow((this.comboCount - 1) / 1.3f, 1.6d));
        if (this.matchCount > 1) {
            points += (int) (5 + Math.round(16 * Math.pow(this.matchCount / 2.0f, 1.4d)));
        }
        if (this.pathLength > 7 || this.matchCount > 1) {
            Meter meter = this.comboMeter;
            // count is read before it rises, so the first large turn divides by 1.05^0: sqrt(53) /
            // 17 is about 0.43. Each later turn shrinks by another 5%, and one turn adds at most
            // 0.75.
            float percent = ((float) Math.pow(points, 0.5d) / 17) / ((float) Math.pow(1.05f, meter.count++));
            if (percent > 0.75d) {
                percent = 0.75f;
            }
            meter.level += percent;
            if (meter.level > 1.0f) {
                meter.level = 1.0f;
            }
            meter.maxLevel = meter.level;

            int level = meter.count;
            if (level > 1) {
                getUi().playComboSound(level);
            }

            // Points are multiplied by count^1.33 truncated: count 1 keeps them, 2 gives 2, 3
            // gives 4.
            points *= (int) Math.pow(level, 1.33d);
            if (level > 0) {
                getUi().vibrateShort();
                getUi().showMultiplier(level > 0 ? level : level - 1);
            }
        }
        // Big enclosures and long paths buy time: matchCount 6 adds 6 / 600 of the countdown.
        if (this.matchCount >= 6) {
            this.countdown.addProgress((this.matchCount / 10.0f) / 60);
        }
        if (this.comboCount >= 10) {
            this.countdown.addProgress((this.comboCount / 20.0f) / 60);
        }
        if (this.comboCount >= 2) {
            getUi().playBonusSound(this.comboCount - 2);
        }
        this.score += points;
        if (points != 0) {
            getUi().showScore(this.score);
            getUi().showScoreDelta(points);
        }
    }
}
