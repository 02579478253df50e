// Stand-in for KubeJS's ClassFilter: the Rhino ClassShutter showing scripts java.lang and allowed prefixes.
package dev.latvian.mods.kubejs.plugin;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.ClassShutter;

public class ClassFilter implements ClassShutter {
    private final List<String> allowed = new ArrayList<>(List.of("java.lang."));

    public void allow(String name) {
        allowed.add(name);
    }

    @Override
    public boolean visibleToScripts(String name) {
        return allowed.stream().anyMatch(name::startsWith);
    }
}
