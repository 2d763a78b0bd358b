/*
 * The shell's core plugin, first in the plugin list. It handles no message types and adds no
 * features; every hook keeps PageListener's default.
 */
package app.core;

import app.scan2.PageListener;

public final class CorePlugin implements PageListener {
    @Override
    public String getName() {
        return "core";
    }
}
