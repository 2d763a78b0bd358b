// Stand-in for Play services' ApiException: a failed Status.
package app.api;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(String.valueOf(status.c));
        this.status = status;
    }
}
