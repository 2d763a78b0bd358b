// Stand-in for Firebase's ExecutorsRegistrar: its three lazily created scheduled executors.
package com.google.firebase.concurrent;

import app.components.LazyValue;

import java.util.concurrent.Executors;

public final class ExecutorsRegistrar {
    public static final LazyValue a = new LazyValue(Executors::newSingleThreadScheduledExecutor);
    public static final LazyValue b = new LazyValue(Executors::newSingleThreadScheduledExecutor);
    public static final LazyValue c = new LazyValue(Executors::newSingleThreadScheduledExecutor);
}
