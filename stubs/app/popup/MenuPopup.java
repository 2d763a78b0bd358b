/*
 * Stand-in for AppCompat's MenuPopup, the base of the two menu popups: the settings the helper
 * passes in, shown through a platform PopupWindow at the anchor.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

public abstract class MenuPopup implements ShowableListMenu {
    public final PopupWindow window;
    public MenuBuilder menu;
    public View anchorView;
    public MenuCallback callback;
    public boolean showTitle;
    public int gravity;
    public int horizontalOffset;
    public int verticalOffset;
    public Rect epicenterBounds;

    protected MenuPopup(Context context) {
        this.window = new PopupWindow(context);
        // An empty View is the content, so the window lists none of the menu's items, unlike
        // AppCompat's popups.
        window.setContentView(new View(context));
    }

    public void setMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    public void setForwardingListener(ForwardingListener listener) {
        window.setOnDismissListener(listener);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Only stored and never called; AppCompat's popups report menu closing through it.
     */
    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    public void setOverlapAnchor(boolean overlapAnchor) {
        window.setOverlapAnchor(overlapAnchor);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setHorizontalOffset(int x) {
        this.horizontalOffset = x;
    }

    public void setVerticalOffset(int y) {
        this.verticalOffset = y;
    }

    public void show() {
        window.setEpicenterBounds(epicenterBounds);
        window.showAsDropDown(anchorView, horizontalOffset, verticalOffset, gravity);
    }

    public void dismiss() {
        window.dismiss();
    }

    @Override
    public boolean isShowing() {
        return window.isShowing();
    }
}
