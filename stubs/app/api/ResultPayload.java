// Stand-in for the cloud-messaging result payload parcelable that follows the token.
package app.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels as an empty object: writeToParcel writes nothing and createFromParcel reads nothing
 * back.
 */
public final class ResultPayload implements Parcelable {
    public static final Parcelable.Creator<ResultPayload> CREATOR = new Parcelable.Creator<ResultPayload>() {
        @Override
        public ResultPayload createFromParcel(Parcel in) {
            return new ResultPayload();
        }

        @Override
        public ResultPayload[] newArray(int size) {
            return new ResultPayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
