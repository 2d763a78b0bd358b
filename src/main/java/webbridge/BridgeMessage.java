/*
 * A message from the page for a plugin: its type, its JSON body and the page that sent it.
 */
package webbridge;

import org.json.JSONObject;

public final class BridgeMessage {
    public final String type;
    public final JSONObject body;
    public final PageContext page;

    public BridgeMessage(String type, JSONObject json, PageContext page) {
        this.type = type;
        this.body = json;
        this.page = page;
    }
}
