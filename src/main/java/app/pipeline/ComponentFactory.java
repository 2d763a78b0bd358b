/*
 * Acts as one multi-purpose callback whose behaviour is fixed by the integer passed at
 * construction, so a single object can serve as a component factory, registrar processor, status
 * provider, store function or transformer. Every interface method switches on type, and any type a
 * method does not list falls through to its default branch. create builds transport,
 * installations, version-publisher or executor instances from a container. apply either reads
 * transport contexts from a database or encodes an event into bytes.
 */
package app.pipeline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.components.InstanceFactory;
import app.components.LazyValue;
import app.components.QualifiedKey;
import app.components.ValueFunction;
import app.containers.ComponentContainer;
import app.encoding.Encoders;
import app.encoding.EventEncoder;
import app.events.EventPayload;
import app.executors.MainThreadExecutor;
import app.priority.Priorities;
import app.registrar.RegistrarProcessor;
import app.status.StatusCodeProvider;
import app.status.StatusRequest;
import app.store.StoreFunction;
import app.transform.Transformer;
import app.transport.TransportContextBuilder;
import app.transport.TransportContexts;
import app.versions.VersionEntry;
import app.versions.VersionPublisher;
import app.versions.VersionRegistry;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements InstanceFactory, RegistrarProcessor, StoreFunction, StatusCodeProvider, Transformer, ValueFunction {
    /**
     * Selects the branch in every switch below; it is set once in the constructor and never
     * changes.
     */
    public final int type;

    public ComponentFactory(int type) {
        this.type = type;
    }

    @Override
    public List registerComponents(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's own component list unchanged, whatever the type.
        return componentRegistrar.getComponents();
    }

    @Override
    public boolean isEnabled() {
        // Reports disabled for every type.
        return false;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (this.type) {
            case 0:
                return TransportRegistrar.c(container);
            case 1:
                return TransportRegistrar.b(container);
            case 2:
                return TransportRegistrar.a(container);
            case 7:
                return FirebaseInstallationsRegistrar.a(container);
            case 13:
                // Collects every VersionEntry registered in the container; the set is handed to
                // the publisher together with the process-wide registry.
                Set versions = container.getAll(QualifiedKey.of(VersionEntry.class));
                VersionRegistry registry = VersionRegistry.instance;
                // Lazily creates the shared registry. The second null check inside the lock means
                // two threads that both saw null still create only one instance, and calls after
                // creation skip the lock entirely.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionPublisher(versions, registry);
            case 20:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 21:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 22:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                // Any type not listed, such as 3 or 8, returns the main-thread executor.
                LazyValue lazyExecutor = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
        }
    }

    @Override
    public Object statusCode(StatusRequest request) {
        switch (this.type) {
            case 9:
                // Only type 9 yields a code, 403; every other type answers -1.
                return 403;
            default:
                return -1;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 8:
                // The join keeps only contexts referenced by at least one event, and distinct
                // collapses a context with many events into a single row.
                Cursor rawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (rawQuery.moveToNext()) {
                        TransportContextBuilder builder = TransportContexts.builder();
                        // Column indexes follow the select list: 1 is backend_name, 2 is priority
                        // and 3 is extras.
                        builder.v(rawQuery.getString(1));
                        builder.f = Priorities.fromValue(rawQuery.getInt(2));
                        String extras = rawQuery.getString(3);
                        // Extras are stored as Base64 text and decoded with default flags; a null
                        // column stays null instead of becoming an empty array.
                        builder.e = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                        arrayList.add(builder.c());
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the cursor even if reading or building a row
                    // throws.
                    rawQuery.close();
                }
            default:
                // Every type other than 8 treats the input as an EventPayload and serialises it
                // into a fresh in-memory stream.
                EventPayload payload = (EventPayload) obj;
                EventEncoder encoder = Encoders.eventEncoder;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // An IOException here is caught, so the caller receives whatever bytes were
                    // written before it.
                    encoder.g(payload, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }
}
