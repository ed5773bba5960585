/*
 * Tracks a draining combo meter. updateLevel advances an internal clock and lowers level at a
 * speed that grows with that clock and with count. It clamps level at zero and sends the displayed
 * value to the game UI, so uiView must be set before it runs. Once level is empty, the next update
 * resets count and maxLevel. Level, maxLevel, time and count are parcelled in that order.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class Meter implements Parcelable {
    public static final MeterCreator CREATOR = new MeterCreator();

    public int count;

    public float level;

    public float maxLevel;

    public float time;

    public BaseGame.GameUi uiView;

    public Meter() {}

    public Meter(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        level = parcel.readFloat();
        maxLevel = parcel.readFloat();
        time = parcel.readFloat();
        count = parcel.readInt();
    }

/**
 * Drains the level by the elapsed time and returns true while
 * it stays above the threshold.
 */
    public final boolean updateLevel(
          long timerDelta
        ) {
        // timerDelta is in nanoseconds and 6e10 ns is 60 s, so time advances in minutes.
        time = time + timerDelta / 6e10F;
        if (level <= 0F) {
            count = 0;
            maxLevel = 0F;
        }

        float velocity = 1F;
        if (time >= 5F) {
            // From minute five the factor is (time - 4)^0.42, which equals 1 at time 5 and so
            // joins the constant 1 used before.
            velocity = (float) Math.pow(time - 4, 0.42);
        }

        double k = count;
        // count compounds the speed: with count 10 the factor is (10/132 + 1.033)^10 ≈ 1.109^10 ≈
        // 2.81.
        velocity = (float) (Math.pow(k / 132.0 + 1.033, k) * velocity);
        // At a speed factor of 1, a level of 1 drains in 8 seconds.
        level -= velocity * timerDelta / 8e9F;

        if (level < 0F) {
            level = 0F;
        }

        float rate = level / maxLevel;
        // The shown value rises with a square root up to 95% of maxLevel, then falls linearly to 0
        // at full. Rate 0.5 gives about 0.725, and rate 0.975 gives 0.5.
        float delta = rate > 0.95F
            ? (1 - rate) / 0.05F
            : (float) Math.sqrt(rate / 0.95F);
        BaseGame.GameUi uiView = this.uiView;
        if (uiView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        uiView.showComboMeter(delta * level);

        // The meter ends at 0.17, before level reaches zero.
        return !(level <= 0.17F);
    }

    @Override
    public final void writeToParcel(
          Parcel out
        , int flags
        ) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeFloat(level);
        out.writeFloat(maxLevel);
        out.writeFloat(time);
        out.writeInt(count);
    }

/**
 * Describe the contents of this Parcelable.
 */
    @Override
    public final int describeContents() {
        return 0;
    }

    public static final class MeterCreator implements Parcelable.Creator<Meter> {
        @Override
        public final Meter createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            return new Meter(parcel);
        }

        @Override
        public final Meter[] newArray(int size) {
            return new Meter[size];
        }
    }
}
