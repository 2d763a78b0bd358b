package app.navigation;

import androidx.activity.c0_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class CacheHolder {
    public static final Lazy cache = LazyKt.lazy(new c0_2(11));
    // The parsed origins as a List, for UrlPolicy.
    public static final Lazy origins = LazyKt.lazy(new c0_2(7));
}
