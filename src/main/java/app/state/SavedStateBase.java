/*
 * Base for saved state that wraps a parent view's state, with the EMPTY_STATE singleton standing
 * for "no parent state". The object constructor stores EMPTY_STATE as null. The parcel constructor
 * turns a null read back into EMPTY_STATE, so superState after a parcel round trip is never null.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedStateBase implements Parcelable {
    public static final EmptySavedState EMPTY_STATE;
    public static final Parcelable.Creator<SavedStateBase> CREATOR;
    public final Parcelable superState;

    static {
        EMPTY_STATE = new EmptySavedState();
        CREATOR = new StateCreator(0);
    }

    public SavedStateBase() {
        this.superState = null;
    }

    public SavedStateBase(Parcelable superState) {
        // A caller with no parent state must pass EMPTY_STATE instead of null.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        } else {
            this.superState = superState == EMPTY_STATE ? null : superState;
        }
    }

    public SavedStateBase(Parcel parcel, ClassLoader loader) {
        Parcelable readParcelable = parcel.readParcelable(loader);
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
    }
}
