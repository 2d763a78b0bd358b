/*
 * A fixed integer option.
 */
package app.options;

public final class IntSetting {
    public final int value;

    public IntSetting(int value) {
        this.value = value;
    }
}
