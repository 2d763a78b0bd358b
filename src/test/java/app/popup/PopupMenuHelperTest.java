/*
 * Builds MainActivity under Robolectric, shows a PopupMenuHelper anchored to the WebView at 10,
 * 20, and checks that dismiss closes the MenuPopup it had shown, clears the helper's popup field
 * and calls the dismiss listener exactly once.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syladex.safety.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PopupMenuHelperTest {
    @Test
    public void dismissClosesTheShownPopupOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupMenuHelper helper = new PopupMenuHelper(activity, new MenuBuilder(), activity.webView, false, 0, 0);
        int[] dismissed = {0};
        helper.dismissListener = () -> dismissed[0]++;
        helper.showAt(10, 20, true, false);
        // The popup is kept before dismiss, since the helper's field is null afterwards.
        MenuPopup shown = helper.popup;
        assertTrue(helper.isShowing());
        helper.dismiss();
        assertFalse(shown.isShowing());
        assertNull(helper.popup);
        assertEquals(1, dismissed[0]);
    }
}
