/*
 * Sets up the common library when constructed: it registers the context, makes sure the shared
 * ComponentFactory singleton exists, schedules two startup tasks and may request an optional
 * module.
 */
package mlkit.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.codec.ContainerTask;
import app.codec.IndexedTask;

import mlkitcore.AppContextHolder;
import mlkitcore.ContextRegistry;
import mlkitcore.TaskScheduler;

import modules.OptionalModules;

public final class CommonInitializer {

    public static final Map OPTIONAL_MODULES = Map.of(
            "optional-module-barcode", "com.google.android.gms.vision.barcode");
    public final String libraryName;

    public CommonInitializer(Context context, AppContextHolder componentContainerInit) {
        new HashMap<>();
        new HashMap<>();
        context.getPackageName();
        ContextRegistry.register(context);
        // Locks on the class so that concurrent constructors create at most one
        // ComponentFactory(0), whose create() builds an AppContextHolder.
        synchronized (ComponentFactory.class) {
            if (ComponentFactory.instance == null) {
                ComponentFactory.instance = new ComponentFactory(0);
            }
        }
        libraryName = "common";
        TaskScheduler e2 = TaskScheduler.getInstance();
        IndexedTask bcVar = new IndexedTask(1, this);
        e2.getClass();
        // One task receives this initializer and the other the passed container holder; both go to
        // the shared TaskScheduler.
        TaskScheduler.schedule(bcVar);
        TaskScheduler e22 = TaskScheduler.getInstance();
        ContainerTask ccVar = new ContainerTask(componentContainerInit, 1);
        e22.getClass();
        TaskScheduler.schedule(ccVar);
        Map map = OPTIONAL_MODULES;
        // Requests a module only when the table has an entry keyed "common", passing the mapped
        // value as the module name.
        if (map.containsKey("common")) {
            OptionalModules.request(context, (String) map.get("common"), false);
        }
    }
}
