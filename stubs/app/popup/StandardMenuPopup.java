// Stand-in for AppCompat's StandardMenuPopup (context, menu, anchor, style, overflow-only), the popup
// chosen on narrow screens.
package app.popup;

import android.content.Context;
import android.view.View;

public final class StandardMenuPopup extends MenuPopup {
    public StandardMenuPopup(Context context, MenuBuilder menu, View anchorView, int popupStyle,
            boolean subMenuMode) {
        super(context);
        this.menu = menu;
        this.anchorView = anchorView;
    }
}
