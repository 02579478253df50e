/*
 * Carries the server's full map of skill node definitions to a client. Each key is written with
 * the ResourceLocation codec and each value with SkillNode's own stream codec. The client stores
 * the result in ClientTree.
 */
package dalvevio.ultimateskills.network.payload;

import java.util.LinkedHashMap;
import java.util.Map;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.data.SkillNode;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server to client sync of the datapack-driven node definitions. */
public record NodesSyncPayload(Map<ResourceLocation, SkillNode> nodes) implements CustomPacketPayload {
    public static final Type<NodesSyncPayload> TYPE =
            new Type<>(UltimateSkills.id("nodes_sync"));

    /**
     * Decoding into a LinkedHashMap keeps entries in the order the server wrote them. The client's
     * iteration order, and so its modifier index order, therefore matches the server's map order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NodesSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.map(LinkedHashMap::new, ResourceLocation.STREAM_CODEC, SkillNode.STREAM_CODEC),
                    NodesSyncPayload::nodes,
                    NodesSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
