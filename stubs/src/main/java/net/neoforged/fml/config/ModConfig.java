// Stand-in for FML's ModConfig: which config file a spec goes to.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
