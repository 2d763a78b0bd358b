/*
 * Lazily builds and shows a popup menu for an anchor view. getPopup creates the popup once,
 * choosing CascadingMenuPopup or StandardMenuPopup by the smaller side of the real display. It then
 * copies the helper's menu, forwarding listener, anchor, callback, overlap flag and gravity into
 * that popup. showAt can place the popup around a point before showing it. Settings changed on the
 * helper after the popup exists reach it only once dismiss has cleared the cached instance.
 */
package app.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syladex.safety.R;

public class PopupMenuHelper {
    public final Context context;
    public final MenuBuilder menu;
    public final boolean subMenuMode;
    public final int popupStyle;
    /**
     * Cached popup, null until getPopup first runs and null again after dismiss.
     */
    public MenuPopup popup;
    public View anchorView;
    public MenuCallback callback;
    public boolean overlapAnchor;
    /**
     * A relative gravity, resolved against the anchor's layout direction in showAt.
     */
    public int gravity = Gravity.START;
    public final ForwardingListener forwardingListener;
    public PopupWindow.OnDismissListener dismissListener;

    public PopupMenuHelper(Context context, MenuBuilder menu, View anchorView, boolean subMenuMode, int popupStyle, int styleRes) {
        this.forwardingListener = new ForwardingListener(this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.subMenuMode = subMenuMode;
        this.popupStyle = popupStyle;
    }

    public final MenuPopup getPopup() {
        MenuPopup menuPopup;
        if (this.popup == null) {
            Context context = this.context;
            // getRealSize includes system decorations, so the threshold is compared against the
            // full physical display.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            // Wide screens get the popup that supports cascading submenus.
            if (Math.min(point.x, point.y) >= context.getResources()
                    .getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                menuPopup = new CascadingMenuPopup(this.context, this.anchorView, this.popupStyle,
                        this.subMenuMode);
            } else {
                menuPopup = new StandardMenuPopup(this.context, this.menu, this.anchorView,
                        this.popupStyle, this.subMenuMode);
            }

            menuPopup.setMenu(this.menu);
            menuPopup.setForwardingListener(this.forwardingListener);
            menuPopup.setAnchorView(this.anchorView);
            menuPopup.setCallback(this.callback);
            menuPopup.setOverlapAnchor(this.overlapAnchor);
            menuPopup.setGravity(this.gravity);
            this.popup = menuPopup;
        }

        return this.popup;
    }

    public final boolean isShowing() {
        ShowableListMenu menuPopup = this.popup;
        return menuPopup != null && menuPopup.isShowing();
    }

    public void dismiss() {
        // A showing popup is closed first; its window's dismiss listener calls back here.
        if (this.isShowing()) {
            this.popup.dismiss();
            return;
        }

        // The cache is cleared, so the next getPopup builds a fresh popup with the current
        // settings; the listener is notified afterwards.
        this.popup = null;
        PopupWindow.OnDismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean useRect, boolean showTitle) {
        MenuPopup menuPopup = this.getPopup();
        menuPopup.setShowTitle(showTitle);
        if (useRect) {
            // Masking with 7 keeps the horizontal gravity bits, and 5 is RIGHT once START/END is
            // resolved; in that case x moves left by the anchor's width.
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection())
                    & 7) == 5) {
                x -= this.anchorView.getWidth();
            }

            menuPopup.setHorizontalOffset(x);
            menuPopup.setVerticalOffset(y);
            // Half of 48 dp in pixels: at density 2.0 this is 48, giving a 96 by 96 pixel
            // epicenter square centred on (x, y).
            int rectSize = (int) (this.context.getResources().getDisplayMetrics().density * 48.0f
                    / 2.0f);
            Rect rectWithinScreen = new Rect();
            rectWithinScreen.set(x - rectSize, y - rectSize, x + rectSize, y + rectSize);
            menuPopup.epicenterBounds = rectWithinScreen;
        }

        menuPopup.show();
    }
}
