/*
 * Holds a countdown as a fraction from 1 (full) to 0. tick drains it in proportion to elapsed
 * nanoseconds over the total duration, and addProgress refills it. Both methods clamp the value
 * and push it to the game UI, so uiView must be set before either runs or they throw. Seconds,
 * duration, progress and elapsed are parcelled in that order and read back in the same order.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class Countdown implements Parcelable {
    public static final CountdownCreator CREATOR = new CountdownCreator();

    public float progress = 1F;

    /**
     * Counts how many whole durations have passed; only tick adds to it and it is never clamped,
     * so it can exceed 1.
     */
    public float elapsed;

    public int seconds;

    public long durationNanos;

    public BaseGame.GameUi uiView;

    public Countdown(int seconds) {
        super();
        this.seconds = seconds;
        // The long literal keeps the product in long arithmetic, so it does not overflow int: 30
        // seconds gives 30,000,000,000 ns.
        durationNanos = seconds * 1_000_000_000L;
    }

    public Countdown(Parcel parcel) {
        super();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        progress = 1F;
        seconds = parcel.readInt();
        durationNanos = parcel.readLong();
        progress = parcel.readFloat();
        elapsed = parcel.readFloat();
    }

/**
 * Adds to the progress; larger steps shrink as more time has elapsed.
 */
    public final void addProgress(float delta) {
        // Only steps above 1/60 are damped, and only after three quarters of a duration has
        // elapsed. Example: elapsed 2 gives 2^0.8 ≈ 1.74, so a 0.1 step adds about 0.057.
        if (delta > 1F / 60 && elapsed > .75F) {
            delta /= (float) Math.pow(elapsed, .8);
        }
        progress += delta;
        if (progress < 0F) {
            progress = 0F;
        }
        if (progress > 1F) {
            progress = 1F;
        }
        BaseGame.GameUi uiView = this.uiView;
        if (uiView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        uiView.setProgress(progress);
    }

/**
 * Decreases the timer progress based on {@code timerDelta}
 * and returns true if it's positive after updating.
 */
    public final boolean tick(long timerDelta) {
        // Example: with a 10 s duration, a 16 ms frame (16,000,000 ns) removes 0.0016 of the bar.
        elapsed += (float) timerDelta / durationNanos;
        float fraction = (float) timerDelta / durationNanos;
        progress -= fraction;
        if (progress < 0F) {
            progress = 0F;
        }
        if (progress > 1F) {
            progress = 1F;
        }
        BaseGame.GameUi uiView = this.uiView;
        if (uiView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        uiView.setProgress(progress);

        // A bar at or below 0.001, including one clamped to 0, ends the countdown by returning
        // false.
        return !(progress <= 1F / 1e3F);
    }

    @Override
    public final void writeToParcel(
          Parcel out
        , int flags
        ) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(seconds);
        out.writeLong(durationNanos);
        out.writeFloat(progress);
        out.writeFloat(elapsed);
    }

/**
 * Describe the contents of this Parcelable.
 */
    @Override
    public final int describeContents() {
        return 0;
    }

    public static final class CountdownCreator implements Parcelable.Creator<Countdown> {
        @Override
        public final Countdown createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            return new Countdown(parcel);
        }

        @Override
        public final Countdown[] newArray(int size) {
            return new Countdown[size];
        }
    }
}
