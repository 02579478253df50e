// Stand-in for Minecraft's BakedModel: only which lighting it wants.
package net.minecraft.client.resources.model;

public interface BakedModel {
    boolean usesBlockLight();
}
