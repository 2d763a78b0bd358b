/*
 * A message from the page for a plugin: its type (d), its JSON body (e) and the page that sent it.
 */
package webbridge;

import org.json.JSONObject;

public final class BridgeMessage {
    public final String d;
    public final JSONObject e;
    public final PageContext page;

    public BridgeMessage(String type, JSONObject json, PageContext page) {
        this.d = type;
        this.e = json;
        this.page = page;
    }
}
