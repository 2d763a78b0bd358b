/*
 * Serves as one object for four roles: building instances by type code, picking a module version,
 * reading wall-clock time and rewriting registrar components. CommonInitializer keeps a single
 * type-0 instance in the static instance field. The type code chosen at construction fixes which
 * object create() returns.
 */
package mlkit.common;

import android.content.Context;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import components.ComponentSpec;
import components.InstanceFactory;
import components.RegistrarProcessor;

import containers.DependencyContainer;

import factories.NamedComponentFactory;

import features.DependentComponent;

import mlkitcore.AppContextHolder;
import mlkitcore.ComponentDependency;
import mlkitcore.DefaultComponent;
import mlkitcore.RequiredComponent;

import modules.VersionPolicy;
import modules.VersionSelection;
import modules.VersionSource;

import timing.Clock;

public final class ComponentFactory implements InstanceFactory, VersionPolicy, Clock, RegistrarProcessor {

    /**
     * Shared singleton, created lazily by CommonInitializer under a lock on this class.
     */
    public static ComponentFactory instance;
    /**
     * Type code read by create(): 8 and 2 pick special cases, and any other value builds an
     * AppContextHolder.
     */
    public final int type;

    public ComponentFactory(int type) {
        this.type = type;
    }

    // Prefers the local module version; falls back to the remote one.
    @Override
    public VersionSelection select(Context context, String packageName, VersionSource versionLoader) {
        VersionSelection result = new VersionSelection();
        // A non-zero local version wins with selection -1, and the remote version is never
        // queried. With local 0 and remote 5, selection becomes 1. If both are 0, selection stays
        // at its default.
        result.localVersion = versionLoader.localVersion(context, packageName);
        if (result.localVersion != 0) {
            result.selection = -1;
        } else {
            result.remoteVersion = versionLoader.remoteVersion(context, packageName, true);
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    @Override
    public List process(ComponentRegistrar registrar) {
        List<ComponentSpec> components = (List<ComponentSpec>) registrar.getComponents();
        List result = new ArrayList();
        // Keeps the registrar's order. Unnamed components pass through unchanged. Named ones are
        // rebuilt with every field copied except the factory, which becomes a
        // NamedComponentFactory bound to the name and the original spec.
        for (ComponentSpec component : components) {
            if (component.name != null) {
                // named components get their factory wrapped
                NamedComponentFactory lambda = new NamedComponentFactory(6, component.name, component);
                component = new ComponentSpec(component.name,
                        component.providedTypes, component.dependencies,
                        component.instantiation, component.kind,
                        lambda, component.publishedTypes);
            }
            result.add(component);
        }
        return result;
    }

    // Creates the instance that belongs to this factory's type.
    @Override
    public Object create(DependencyContainer container) {
        switch (this.type) {
            case 8: {
                RequiredComponent provider = (RequiredComponent) container.get(RequiredComponent.class);
                return new DefaultComponent();
            }
            case 2: {
                ComponentDependency depProvider = (ComponentDependency) container.get(ComponentDependency.class);
                return new DependentComponent(depProvider);
            }
            // Type 0, which CommonInitializer uses, lands here and wraps the container's Context.
            default: {
                Context ctx = (Context) container.get(Context.class);
                return new AppContextHolder(ctx);
            }
        }
    }
}
