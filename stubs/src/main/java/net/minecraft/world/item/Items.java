// Stand-in for Minecraft's Items: the one vanilla item the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item BOOK = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("book"));

    private Items() {}
}
