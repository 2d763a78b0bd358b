/*
 * Where the user was last: on the onsite pages or elsewhere on the portal. value is what the
 * "mode" preference stores.
 */
package app.onsite;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnsiteMode {
    ONSITE("onsite"),
    WEB("web");

    public static final EnumEntries<OnsiteMode> entries = EnumEntriesKt.enumEntries(values());
    public static final Companion companion = new Companion();

    public final String value;

    OnsiteMode(String value) {
        this.value = value;
    }

    public static final class Companion {
    }
}
