/*
 * Supplies values on demand, one per kind number: a marker object for the input-method leak
 * cleaner, a random integer, main-thread handlers, named single-thread executors, a listener
 * dispatcher over the app's page plugins, a cached list, and a parsed set of allowed origins. Most
 * kinds build a fresh object on each call to invoke(). Kind 0 on failure instead returns ImmLeaksCleaner.c, and
 * kind 7 returns the cached origin set as a list.
 */
package androidx.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import app.biometric.BiometricPlugin;
import app.biometric.NamedThreadFactory;
import app.scan2.ErrorLogger;
import app.scan2.ListenerDispatcher;
import app.scan2.MessageDispatcher;
import app.scan2.PageListener;
import app.codec.PortDefaults;
import app.core.CorePlugin;
import app.filepicker.DownloadPlugin;
import kiosk.KioskPlugin;
import app.onsite.OnsiteModule;
import app.navigation.CacheHolder;
import app.navigation.Origin;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Executors;

public final class c0_2 implements Function0<Object> {
    public final int c;

    public c0_2(int kind) {
        this.c = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.c) {
            case 0:
                // The leak cleaner only works when all of these hidden fields exist.
                try {
                    // getDeclaredField throws on the first missing field, so the remaining lookups
                    // are skipped and the shared ImmLeaksCleaner.c is returned instead of a new instance.
                    InputMethodManager.class.getDeclaredField("mServedView").setAccessible(true);
                    InputMethodManager.class.getDeclaredField("mNextServedView").setAccessible(true);
                    InputMethodManager.class.getDeclaredField("mH").setAccessible(true);
                    return new ImmLeaksCleaner();
                } catch (NoSuchFieldException unused) {
                    return ImmLeaksCleaner.c;
                }
            case 1:
                // nextInt(2147418112) yields 0 to 2147418111; adding 65536 gives 65536 to
                // 2147483647. The result therefore never drops below 65536 and never overflows
                // int.
                return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
            case 2:
                // Kinds 2, 5, 8 and 10 each build a new Handler bound to the main looper, so work
                // posted to it runs on the UI thread.
                return new Handler(Looper.getMainLooper());
            case 3:
                // Kinds 3, 6 and 9 differ only in the NamedThreadFactory argument; each call
                // creates a new executor that runs its tasks one at a time.
                return Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
            case 4:
                MessageDispatcher messageDispatcher = MessageDispatcher.INSTANCE;
                // The five listeners are listed in a fixed order, and failures are routed to
                // MessageDispatcher.logFailure through the ErrorLogger binding.
                return new ListenerDispatcher(CollectionsKt.listOf(new PageListener[]{new CorePlugin(), new OnsiteModule(), new BiometricPlugin(), new KioskPlugin(), new DownloadPlugin()}), new ErrorLogger(2, messageDispatcher, MessageDispatcher.class, "logFailure", "logFailure(Ljava/lang/String;Ljava/lang/Throwable;)V", 0, 0));
            case 5:
                return new Handler(Looper.getMainLooper());
            case 6:
                return Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
            case 7:
                return CollectionsKt.toList((Iterable) CacheHolder.cache.getValue());
            case 8:
                return new Handler(Looper.getMainLooper());
            case 9:
                return Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
            case 10:
                return new Handler(Looper.getMainLooper());
            default:
                // Parses the configured, separator-delimited list of allowed origins.
                Iterable<String> pieces = StringsKt.split("https://portal.example", new char[]{',', ' ', '\n', '\t'}, false, 0);
                // The size hint only presizes the list; the loop still adds every piece.
                int sizeHint = CollectionsKt.collectionSizeOrDefault(pieces, 10);
                ArrayList<String> trimmed = new ArrayList<>(sizeHint);
                for (String piece : pieces) {
                    // Trimming comes before the emptiness filter, so a piece made only of
                    // whitespace ends up empty and is dropped. The same happens to any empty piece
                    // the split yields between adjacent separators.
                    trimmed.add(StringsKt.trim(piece).toString());
                }
                ArrayList<String> entries = new ArrayList<>();
                for (String entry : trimmed) {
                    if (entry.length() > 0) {
                        entries.add(entry);
                    }
                }
                // An input with no usable entries is rejected rather than producing an empty
                // origin set.
                if (entries.isEmpty()) {
                    throw new IllegalArgumentException("no origins");
                }
                int entryCount = CollectionsKt.collectionSizeOrDefault(entries, 10);
                ArrayList<Origin> origins = new ArrayList<>(entryCount);
                for (String entry : entries) {
                    // Every entry must parse. The first failure aborts the whole list with that
                    // entry's text in the message, so no partial set is returned.
                    Origin origin = PortDefaults.parseOrigin(entry);
                    if (origin == null) {
                        throw new IllegalArgumentException("bad origin: ".concat(entry));
                    }
                    origins.add(origin);
                }
                // The LinkedHashSet drops origins that compare equal while keeping first-seen
                // order, before the set is optimised.
                return SetsKt.optimizeReadOnlySet(new LinkedHashSet<>(origins));
        }
    }
}
