// Stand-in for NeoForge's PacketDistributor: payloads between the one client and the server, through their codecs.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        // Needs the integrated server, unlike NeoForge's network send.
        ServerPlayer sender = minecraft.getSingleplayerServer().getPlayerList().getPlayerByName(minecraft.player.getScoreboardName());
        PayloadRegistrar.receive(PayloadRegistrar.send(payload), () -> sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload received = PayloadRegistrar.send(payload);
        Minecraft minecraft = Minecraft.getInstance();
        // Players other than the local one receive nothing.
        if (minecraft != null && minecraft.player != null && minecraft.player.getScoreboardName().equals(player.getScoreboardName())) {
            PayloadRegistrar.receive(received, () -> minecraft.player);
        }
    }
}
