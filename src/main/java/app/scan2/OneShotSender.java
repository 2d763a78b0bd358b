/*
 * Sends at most one JSON message of a fixed type, stamped with an optional id, to a sink.
 */
package app.scan2;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class OneShotSender {

  public final String type;

  public final Long id;

  public final Function1 sink;

  public volatile boolean sent;

  public OneShotSender(String type, Long id, Function1 sink) {
    this.type = type;
    this.id = id;
    this.sink = sink;
  }

  public final synchronized boolean sendOnce(JSONObject fields) {
    try {
      if (sent) {
        return false;
      }
      // The flag is set before the message is built, so even if put or the sink throws, later
      // calls return false.
      sent = true;
      fields.put("type", type);
      if (id != null) {
        fields.put("id", id.longValue());
      } else {
        // A null id removes any id the caller put in fields, which is changed in place.
        fields.remove("id");
      }
      Function1 target = sink;
      String json = fields.toString();
      target.invoke(json);
      return true;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
