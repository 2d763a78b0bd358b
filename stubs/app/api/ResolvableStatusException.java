// Stand-in for Play services' ResolvableApiException: a failed Status that carries a resolution.
package app.api;

import com.google.android.gms.common.api.Status;

public class ResolvableStatusException extends StatusException {
    public ResolvableStatusException(Status status) {
        super(status);
    }
}
