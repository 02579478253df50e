// Stand-in for NeoForge's PayloadRegistrar: the stream codec and handler of each payload type.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /**
     * One static map serves every registrar and both directions, so a later registration of an id
     * replaces the earlier one, whereas NeoForge keeps directions apart.
     */
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id(), new Registration<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Registers for both directions at once, since it shares playToClient's map.
        return playToClient(type, codec, handler);
    }

    // Encodes the payload with its type's codec and decodes it again, as a trip over the wire would.
    public static CustomPacketPayload send(CustomPacketPayload payload) {
        return registration(payload).roundTrip(payload);
    }

    public static void receive(CustomPacketPayload payload, IPayloadContext context) {
        registration(payload).handle(payload, context);
    }

    private static Registration<?> registration(CustomPacketPayload payload) {
        Registration<?> registration = PAYLOADS.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        return registration;
    }

    private record Registration<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        CustomPacketPayload roundTrip(CustomPacketPayload payload) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            codec.encode(buf, (T) payload);
            return (CustomPacketPayload) codec.decode(buf);
        }

        @SuppressWarnings("unchecked")
        void handle(CustomPacketPayload payload, IPayloadContext context) {
            handler.handle((T) payload, context);
        }
    }
}
