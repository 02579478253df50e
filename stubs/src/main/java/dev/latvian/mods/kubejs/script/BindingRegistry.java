// Stand-in for KubeJS's BindingRegistry: the globals plugins put in the scope of one script type.
package dev.latvian.mods.kubejs.script;

import java.util.LinkedHashMap;
import java.util.Map;

public class BindingRegistry {
    private final ScriptType type;
    final Map<String, Object> bindings = new LinkedHashMap<>();

    BindingRegistry(ScriptType type) {
        this.type = type;
    }

    public ScriptType type() {
        return type;
    }

    public void add(String name, Object value) {
        bindings.put(name, value);
    }
}
