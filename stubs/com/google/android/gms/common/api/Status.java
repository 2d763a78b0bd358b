// Stand-in for Play services' Status: c is the status code, e the resolution intent, if any.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), PendingIntent.readPendingIntentOrNullFromParcel(in));
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int c;
    public final PendingIntent e;

    public Status(int c, PendingIntent e) {
        this.c = c;
        this.e = e;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes just the code, then the intent; the real Status writes a SafeParcelable layout that
     * also holds a message.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(c);
        PendingIntent.writePendingIntentOrNullToParcel(e, dest);
    }
}
