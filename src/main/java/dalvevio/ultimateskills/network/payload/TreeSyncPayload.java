/*
 * Carries one player's PlayerTree to that player's client, encoded entirely by PlayerTree's stream
 * codec. The client handler writes it into the player's attachment.
 */
package dalvevio.ultimateskills.network.payload;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.skills.PlayerTree;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server to client sync of a single player's learned tree and points. */
public record TreeSyncPayload(PlayerTree tree) implements CustomPacketPayload {
    public static final Type<TreeSyncPayload> TYPE =
            new Type<>(UltimateSkills.id("tree_sync"));

    /**
     * The learned ids and the three counters travel. The dirty flag does not, so the decoded tree
     * starts clean.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TreeSyncPayload> STREAM_CODEC =
            StreamCodec.composite(PlayerTree.STREAM_CODEC, TreeSyncPayload::tree, TreeSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
