/*
 * Holds a process-wide singleton and a lazily obtained ListenerDispatcher. Outgoing JSON messages
 * are forwarded to that dispatcher's native bridge after their type is checked.
 */
package app.scan2;

import com.syladex.safety.bridge.NativeBridge;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONObject;

public final class MessageDispatcher {

  public static final MessageDispatcher INSTANCE;
  public static final Lazy<ListenerDispatcher> lazyBridge;

  static {
    INSTANCE = new MessageDispatcher();



    lazyBridge = (Lazy) LazyKt.lazy(new androidx.activity.c0_2(4));

  }

  // Emits a typed message without an id straight through the native bridge.
  public static final boolean emitIfValid(JSONObject obj) {
    ListenerDispatcher dispatcher = lazyBridge.getValue();
    Object type = obj.opt("type");
    String typeName = type instanceof String ? (String) type : null;
    // This rejects messages that carry an id, types that are not strings, and names that fail
    // MessageUtils.isValidType.
    if (typeName != null && MessageUtils.isValidType(typeName) && !obj.has("id")) {
      NativeBridge bridge = dispatcher.bridge;
      if (bridge != null) {
        String json = obj.toString();
        // false also comes back when the bridge is null or when emit reports failure.
        if (bridge.emit(json)) {
          return true;
        }
      }
    }
    return false;
  }
}
