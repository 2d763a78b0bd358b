/*
 * The page message for a push registration token: {"token": ..., "enabled": notifications allowed},
 * or null for a blank token.
 */
package messaging;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenPayload {
    private TokenPayload() {
    }

    public static JSONObject build(String token, boolean enabled) throws JSONException {
        if (token == null || token.trim().isEmpty()) {
            return null;
        }
        return new JSONObject().put("token", token).put("enabled", enabled);
    }
}
