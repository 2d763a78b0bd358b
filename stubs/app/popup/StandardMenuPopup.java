// Stand-in for AppCompat's StandardMenuPopup (the tree's CascadingMenuPopup takes its constructor
// arguments: context, menu, anchor, style, overflow-only), the popup chosen on narrow screens.
package app.popup;

import android.content.Context;
import android.view.View;

public final class CascadingMenuPopup extends Allowed {
    public CascadingMenuPopup(Context context, MenuBuilder menu, View anchorView, int popupStyle,
            boolean subMenuMode) {
        super(context);
        this.menu = menu;
        this.anchorView = anchorView;
    }
}
