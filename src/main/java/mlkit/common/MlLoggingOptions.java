/*
 * Has no fields, so every instance equals every other and all share one constant hash code;
 * toString returns a fixed description.
 */
package mlkit.common;

public final class MlLoggingOptions {

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MlLoggingOptions)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -228219804;
    }

    @Override
    public String toString() {
        return "MLKitLoggingOptions{libraryName=common, enableFirelog=true, firelogEventType=1}";
    }
}
