// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer payloads are written to (registries are global here).
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
