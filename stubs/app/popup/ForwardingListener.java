// Stand-in for MenuPopupHelper's internal dismiss listener: a dismissed popup dismisses the helper.
package app.popup;

import android.widget.PopupWindow;

public final class ForwardingListener implements PopupWindow.OnDismissListener {
    public final PopupMenuHelper helper;

    public ForwardingListener(PopupMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        helper.dismiss();
    }
}
