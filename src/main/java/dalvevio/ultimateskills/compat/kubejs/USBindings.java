/*
 * Gives scripts the entry point for new node builders, remembering which script type created it.
 * Calls outside server scripts still return a builder, but only after a warning.
 */
package dalvevio.ultimateskills.compat.kubejs;

import dev.latvian.mods.kubejs.script.ScriptType;

import dalvevio.ultimateskills.UltimateSkills;

public class USBindings {
    private final ScriptType type;

    public USBindings(ScriptType type) {
        this.type = type;
    }

    private void checkScope() {
        if (type != ScriptType.SERVER) {
            UltimateSkills.LOGGER.warn("Skills.node() was called from {} scripts. Tree nodes only survive in server_scripts: this entry will be dropped when the world loads.", type);
        }
    }

    /** Starts a new node with the given id. */
    public NodeBuilder node(String id) {
        // The warning is only logged and never blocks the call.
        checkScope();
        return new NodeBuilder(id);
    }
}
