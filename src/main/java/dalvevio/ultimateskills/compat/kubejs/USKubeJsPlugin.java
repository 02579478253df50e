package dalvevio.ultimateskills.compat.kubejs;

import dev.latvian.mods.kubejs.plugin.ClassFilter;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.ScriptType;

import dalvevio.ultimateskills.data.ScriptedNodes;

/**
 * Exposes {@link USBindings} as {@code Skills} in every KubeJS script context.
 */
public class USKubeJsPlugin implements KubeJSPlugin {
    /** Allows scripts to access the classes of this bridge package. */
    @Override
    public void registerClasses(ClassFilter filter) {
        // The whole package is allowed, so scripts can call the NodeBuilder returned by
        // Skills.node.
        filter.allow("dalvevio.ultimateskills.compat.kubejs");
    }

    @Override
    public void registerBindings(BindingRegistry bindings) {
        // Server scripts register their nodes again, so the previous set is cleared first.
        if (bindings.type() == ScriptType.SERVER) {
            ScriptedNodes.clear();
        }

        // The binding is added for every script type, so non-server scripts also get Skills and
        // trigger the warning in USBindings.
        bindings.add("Skills", new USBindings(bindings.type()));
    }
}
