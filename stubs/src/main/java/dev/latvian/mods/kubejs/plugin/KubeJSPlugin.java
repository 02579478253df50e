// Stand-in for KubeJS's KubeJSPlugin: the hooks a plugin listed in kubejs.plugins.txt may override.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.script.BindingRegistry;

public interface KubeJSPlugin {
    default void registerClasses(ClassFilter filter) {}

    default void registerBindings(BindingRegistry bindings) {}
}
