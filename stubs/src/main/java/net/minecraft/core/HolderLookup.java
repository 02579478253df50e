// Stand-in for Minecraft's HolderLookup: the registries a reload parses against (global here).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
