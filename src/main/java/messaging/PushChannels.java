/*
 * The notification channels the app creates for push messages. A message naming another channel is
 * posted on the default one.
 */
package messaging;

import java.util.Collections;
import java.util.Set;

public final class PushChannels {
    public static final String DEFAULT = "general";
    public static final Set<String> channelIds = Collections.singleton(DEFAULT);

    private PushChannels() {
    }
}
