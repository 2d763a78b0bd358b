/*
 * Stand-in for ML Kit's MlKitContext: hands out the barcode-detector factory.
 */
package components;

import detection.DetectorFactory;

public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public Object get(Class<?> type) {
        return type == DetectorFactory.class ? DetectorFactory.INSTANCE : null;
    }
}
