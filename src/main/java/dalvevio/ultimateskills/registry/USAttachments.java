/*
 * Registers the per player PlayerTree data attachment through a deferred register. The tree is
 * created empty on first access, saved with PlayerTree.CODEC, and copied to the new player entity
 * on death.
 */
package dalvevio.ultimateskills.registry;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.skills.PlayerTree;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class USAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, UltimateSkills.MODID);

    /**
     * copyOnDeath is why TreeEvents.onClone can read the tree after a death and decide whether to
     * reset it.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerTree>> TREE =
            ATTACHMENTS.register("tree", () -> AttachmentType.builder(PlayerTree::new)
                    .serialize(PlayerTree.CODEC)
                    .copyOnDeath()
                    .build());

    private USAttachments() {}

    /**
     * Must be called with the mod event bus during startup, before TREE is resolved anywhere.
     */
    public static void register(IEventBus modBus) {
        ATTACHMENTS.register(modBus);
    }
}
