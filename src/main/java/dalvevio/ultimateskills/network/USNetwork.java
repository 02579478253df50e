/*
 * Wires the mod's three payloads to their handlers and pushes server data to clients. Each
 * incoming handler defers its work to the game thread through enqueueWork. Node definitions go to
 * ClientTree, and a player's tree goes into the client player's attachment, after which attributes
 * are refreshed. Learn requests go to TreeManager.learn. On datapack sync, each affected player
 * gets the node definitions first and their own tree second.
 */
package dalvevio.ultimateskills.network;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.data.SkillTreeData;
import dalvevio.ultimateskills.network.payload.NodeActionPayload;
import dalvevio.ultimateskills.network.payload.NodesSyncPayload;
import dalvevio.ultimateskills.network.payload.TreeSyncPayload;
import dalvevio.ultimateskills.registry.USAttachments;
import dalvevio.ultimateskills.skills.TreeManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = UltimateSkills.MODID)
public final class USNetwork {
    private USNetwork() {}

    @EventBusSubscriber(modid = UltimateSkills.MODID, bus = EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        @SubscribeEvent
        public static void register(RegisterPayloadHandlersEvent event) {
            // The version string applies to all three payloads registered below. Peers registering
            // a different value for this channel are treated as incompatible.
            PayloadRegistrar registrar = event.registrar("1");
            registrar.playToClient(NodesSyncPayload.TYPE, NodesSyncPayload.STREAM_CODEC, USNetwork::handleNodes);
            registrar.playToClient(TreeSyncPayload.TYPE, TreeSyncPayload.STREAM_CODEC, USNetwork::handleTree);
            registrar.playToServer(NodeActionPayload.TYPE, NodeActionPayload.STREAM_CODEC, USNetwork::handleAction);
        }
    }

    private static void handleNodes(NodesSyncPayload payload, IPayloadContext context) {
        // The payload handler is not assumed to be on the main game thread, so the static map is
        // only touched inside enqueueWork.
        context.enqueueWork(() -> ClientTree.accept(payload.nodes()));
    }

    private static void handleTree(TreeSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The client player's attachment is replaced with the received tree. Attributes are
            // then rebuilt so client-side modifiers match the learned set.
            context.player().setData(USAttachments.TREE.get(), payload.tree());
            TreeManager.refreshAttributes(context.player());
        });
    }

    private static void handleAction(NodeActionPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The player is only accepted as a ServerPlayer. TreeManager.learn repeats every
            // canLearn check, so the client's request is only a request.
            if (context.player() instanceof ServerPlayer player) {
                TreeManager.learn(player, payload.node());
            }
        });
    }

    /** Pushes a player's skill tree to that player. */
    public static void syncTree(ServerPlayer player) {
        // Sending a copy means later changes to the live tree cannot alter the payload object
        // after it is handed off.
        PacketDistributor.sendToPlayer(player, new TreeSyncPayload(TreeManager.of(player).copy()));
    }

    /** Pushes every node definition to a player. */
    public static void syncNodes(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new NodesSyncPayload(SkillTreeData.nodes()));
    }

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // A non-null player means a single player is being synced. Null means a reload, which
        // resyncs everyone online. Nodes go before the tree in both branches because handleTree's
        // attribute refresh iterates the client's node map.
        if (event.getPlayer() != null) {
            syncNodes(event.getPlayer());
            syncTree(event.getPlayer());
        } else {
            event.getPlayerList().getPlayers().forEach(player -> {
                syncNodes(player);
                syncTree(player);
            });
        }
    }
}
