// Stand-in for the ML Kit logger state whose last-log time LongSetterCallback stores.
package app.codec;

import java.util.concurrent.atomic.AtomicLong;

public class TimestampHolder {
    public final AtomicLong timestamp = new AtomicLong();
}
