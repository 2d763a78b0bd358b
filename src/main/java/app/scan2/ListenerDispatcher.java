/*
 * The shell's plugins in their fixed order, the logger for their failures, the plugin for each bridge
 * message type, and the bridge that the current activity has installed.
 */
package app.scan2;

import com.syladex.safety.bridge.NativeBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ListenerDispatcher {
    public final List<PageListener> listeners;
    public final ErrorLogger logger;
    public final Map<String, PageListener> byType = new HashMap<>();
    public volatile NativeBridge bridge;

    public ListenerDispatcher(List<PageListener> listeners, ErrorLogger logger) {
        this.listeners = listeners;
        this.logger = logger;
        for (PageListener listener : listeners) {
            for (String type : listener.types()) {
                byType.put(type, listener);
            }
        }
    }
}
