/*
 * Parcelable holder that saves a single float, value. The ui field is never written to or read
 * from the parcel, so it is null after a restore.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class SavedState implements Parcelable {
    /**
     * Android looks up a static field with exactly this name to rebuild instances from a parcel.
     */
    public static final app.ui.SavedState.Companion CREATOR = new app.ui.SavedState.Companion();

    public BaseGame.GameUi ui;

    public float value;

    /**
     * Reads exactly one float, matching writeToParcel; the two methods must change together to
     * keep the parcel layout in step.
     */
    public SavedState(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "in");
        this.value = parcel.readFloat();
    }

    public SavedState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeFloat(this.value);
    }

    /**
     * Needed by Parcelable
     */
    public static final class Companion implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SavedState(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new SavedState[size];
        }
    }
}
