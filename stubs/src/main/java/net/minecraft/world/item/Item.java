// Stand-in for Minecraft's Item: a registered item type.
package net.minecraft.world.item;

public class Item {
}
