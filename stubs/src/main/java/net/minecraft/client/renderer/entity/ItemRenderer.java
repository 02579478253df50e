// Stand-in for Minecraft's ItemRenderer: item icons draw nothing in the stand-in.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private static final BakedModel FLAT = () -> false;

    public BakedModel getModel(ItemStack stack, Level level, Player entity, int seed) {
        return FLAT;
    }

    /**
     * Draws nothing here, where the game renders the model into the buffers.
     */
    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay, BakedModel model) {
    }
}
