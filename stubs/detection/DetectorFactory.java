/*
 * Stand-in for ML Kit's barcode-detector factory: creator makes the engine for given options, executors.source
 * gives the executor detection runs on (the caller's thread: the bridge already detects off the main thread).
 */
package detection;

import barcode.DetectorOptions;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public final class DetectorFactory {
    public static final DetectorFactory INSTANCE = new DetectorFactory();

    public final Creator creator = new Creator();
    public final Executors executors = new Executors();

    public static final class Creator {
        public Object get(Object options) {
            return new Detector(((DetectorOptions) options).mask);
        }
    }

    public static final class Executors {
        public final Supplier<Executor> source = () -> Runnable::run;
    }
}
