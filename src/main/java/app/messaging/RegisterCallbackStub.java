/*
 * Receives the result of a registration call over Binder and completes a ResultSink with it.
 * Transaction 1 carries a Status, a token string and an optional ResultPayload, read in that fixed
 * order. A non-positive status code makes the token the result. Any other code becomes a
 * StatusException or a ResolvableStatusException.
 */
package app.messaging;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.api.ResolvableStatusException;
import app.api.ResultPayload;
import app.api.StatusException;
import app.tasks.ResultSink;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

public final class RegisterCallbackStub extends Binder implements IInterface {
    public final ResultSink callback;

    public RegisterCallbackStub(CloudMessagingApi api, ResultSink callback) {
        super();
        this.callback = callback;
        Objects.requireNonNull(api);
        // Attaching under this descriptor lets queryLocalInterface return this object in-process
        // and gives onTransact the token to check.
        this.attachInterface(this,
                "com.google.android.gms.cloudmessaging.internal.IRegisterCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flag)
            throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION, so user codes must carry this interface
        // token, while higher system codes get Binder's default handling first.
        if (code <= 16777215) {
            data.enforceInterface(this.getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flag)) {
            return true;
        }

        if (code == 1) {
            Parcelable.Creator<Status> creator = Status.CREATOR;
            int result = ParcelSupport.marker;
            Status createFromParcel;
            // A nullable parcelable is preceded by an int flag, where 0 means null.
            if (data.readInt() == 0) {
                createFromParcel = null;
            } else {
                createFromParcel = creator.createFromParcel(data);
            }

            String token = data.readString();
            Parcelable.Creator<ResultPayload> creator1 = ResultPayload.CREATOR;
            ResultPayload creator1Parcelable;
            if (data.readInt() != 0) {
                creator1Parcelable = creator1.createFromParcel(data);
            } else {
                creator1Parcelable = null;
            }

            // Leftover bytes mean the sender wrote a different layout, so the call fails instead
            // of acting on misread values.
            result = data.dataAvail();
            if (result > 0) {
                int len = String.valueOf(result).length();
                // Capacity is the 45-character prefix plus the digits of the size; for example, 12
                // unread bytes gives 47.
                String lenStr = new StringBuilder(len + 45)
                        .append("Parcel data not fully consumed, unread size: ").append(result)
                        .toString();
                throw new BadParcelableException(lenStr);
            } else {
                int status = createFromParcel.c;
                ResultSink callback = this.callback;
                // A non-positive status code means success and carries the token.
                if (status <= 0) {
                    callback.setResult(token);
                } else {
                    // A Status whose e field is set gets the resolvable variant.
                    callback.setException(createFromParcel.e != null
                            ? new ResolvableStatusException(createFromParcel)
                            : new StatusException(createFromParcel));
                }

                return true;
            }
        } else {
            // Unknown codes return false so that Binder reports them as unhandled.
            return false;
        }
    }
}
