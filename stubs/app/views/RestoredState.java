// Stand-in for a view's SavedState read back from a parcel (StateCreator's kind other than 0).
package app.views;

import android.os.Parcel;

import app.state.SavedStateBase;

public class RestoredState extends SavedStateBase {
    public RestoredState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
    }
}
