/*
 * Receives the page's [top, body] background colours ("rgb(r, g, b)" or "rgba(r, g, b, a)", empty when
 * none) and tints the status scrim and the window with them; a missing or unreadable colour falls back
 * to the app's own bar and page colours.
 */
package app.theme;

import android.graphics.Color;
import android.webkit.ValueCallback;

import com.syladex.safety.MainActivity;
import com.syladex.safety.R;

import org.json.JSONArray;
import org.json.JSONException;

public final class ThemeColorCallback implements ValueCallback<String> {
    public final MainActivity activity;

    public ThemeColorCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(String value) {
        if (activity.isDestroyed()) {
            return;
        }
        String top = null;
        String body = null;
        try {
            JSONArray colors = value != null && value.startsWith("[") ? new JSONArray(value) : null;
            if (colors != null && colors.length() == 2) {
                top = colors.optString(0);
                body = colors.optString(1);
            }
        } catch (JSONException e) {
            // Read as no colours.
        }
        activity.applySystemBarColors(parse(top, activity.getColor(R.color.bar_top)),
                parse(body, activity.getColor(R.color.page_bg)));
    }

    // rgb(12, 34, 56) or rgba(12, 34, 56, 0.5).
    static int parse(String css, int fallback) {
        if (css == null || !css.startsWith("rgb") || css.indexOf('(') < 0 || !css.endsWith(")")) {
            return fallback;
        }
        String[] parts = css.substring(css.indexOf('(') + 1, css.length() - 1).split(",");
        if (parts.length != 3 && parts.length != 4) {
            return fallback;
        }
        try {
            int alpha = parts.length == 4 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(Math.max(0, Math.min(255, alpha)), Math.round(Float.parseFloat(parts[0].trim())),
                    Math.round(Float.parseFloat(parts[1].trim())), Math.round(Float.parseFloat(parts[2].trim())));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
