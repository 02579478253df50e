/*
 * A client-to-server request naming one skill node. Its codec carries only that ResourceLocation,
 * and USNetwork hands the decoded id to TreeManager.learn on the server thread.
 */
package dalvevio.ultimateskills.network.payload;

import dalvevio.ultimateskills.UltimateSkills;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client to server request to learn a skill node. */
public record NodeActionPayload(ResourceLocation node) implements CustomPacketPayload {
    /**
     * The registrar uses this id to match packets to this payload, so it must differ from the
     * mod's other payload ids.
     */
    public static final Type<NodeActionPayload> TYPE =
            new Type<>(UltimateSkills.id("node_action"));

    public static final StreamCodec<RegistryFriendlyByteBuf, NodeActionPayload> STREAM_CODEC =
            StreamCodec.composite(ResourceLocation.STREAM_CODEC, NodeActionPayload::node, NodeActionPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
