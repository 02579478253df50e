// Stand-in for Minecraft's RegistryOps: registries are global in the stand-in, so the ops are handed back as they are.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public final class RegistryOps {
    private RegistryOps() {}

    public static <T> DynamicOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        return delegate;
    }
}
