// Stand-in for KubeJS's ScriptType: the three kinds of scripts, each with its folder under kubejs/.
package dev.latvian.mods.kubejs.script;

import java.util.Locale;

public enum ScriptType {
    STARTUP, SERVER, CLIENT;

    String folder() {
        return name().toLowerCase(Locale.ROOT) + "_scripts";
    }
}
