// Stand-in for Minecraft's ItemDisplayContext: the GUI context only.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GUI
}
