// Stand-in for AppCompat's CascadingMenuPopup (context, anchor, style, overflow-only), the popup
// chosen on wide screens.
package app.popup;

import android.content.Context;
import android.view.View;

public final class CascadingMenuPopup extends MenuPopup {
    public CascadingMenuPopup(Context context, View anchorView, int popupStyle, boolean subMenuMode) {
        super(context);
        this.anchorView = anchorView;
    }
}
