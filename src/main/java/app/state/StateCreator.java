/*
 * Parcelable creator shared by two saved-state types and selected by kind: kind 0 rebuilds the
 * empty base state, and any other kind builds a RestoredState. Both createFromParcel overloads
 * behave the same way, except that the one without a loader passes null to the parcel reads.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.views.RestoredState;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    // 0 creates the empty base state, any other value a RestoredState.
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (this.kind) {
            case 0:
                // The empty state is always written with a null super state, so any non-null value
                // here means the parcel did not come from it and is rejected.
                Parcelable readParcelable = parcel.readParcelable(loader);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedStateBase.EMPTY_STATE;
            default:
                return new RestoredState(parcel, loader);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedStateBase.EMPTY_STATE;
            default:
                return new RestoredState(parcel, null);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                // The array element type follows kind, matching what createFromParcel returns.
                return new SavedStateBase[size];
            default:
                return new RestoredState[size];
        }
    }
}
