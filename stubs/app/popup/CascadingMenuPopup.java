// Stand-in for AppCompat's CascadingMenuPopup (the tree's StandardPopup takes its constructor
// arguments: context, anchor, style, overflow-only), the popup chosen on wide screens.
package app.popup;

import android.content.Context;
import android.view.View;

public final class StandardPopup extends Allowed {
    public StandardPopup(Context context, View anchorView, int popupStyle, boolean subMenuMode) {
        super(context);
        this.anchorView = anchorView;
    }
}
