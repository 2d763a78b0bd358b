/*
 * The answer to a page's camera request (kind 0): once the camera permission result is known, the
 * request, if it is still the pending one, is granted video capture or denied.
 */
package tasks;

import android.webkit.PermissionRequest;

import com.syladex.safety.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HostTask implements Function1<Object, Object> {
    public final int kind;
    public final MainActivity activity;
    public final PermissionRequest request;

    public HostTask(int kind, MainActivity activity, PermissionRequest request) {
        this.kind = kind;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final Object invoke(Object granted) {
        if (activity.pendingPermissionRequest == request) {
            activity.pendingPermissionRequest = null;
            if ((Boolean) granted) {
                request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
            } else {
                request.deny();
            }
        }
        return Unit.INSTANCE;
    }
}
