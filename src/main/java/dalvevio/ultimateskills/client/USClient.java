package dalvevio.ultimateskills.client;

import com.mojang.blaze3d.platform.InputConstants;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.client.screen.SkillTreeScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

/** Client-only wiring: registers the tree-opening keybind and opens the screen on press. */
@EventBusSubscriber(modid = UltimateSkills.MODID, value = Dist.CLIENT)
public final class USClient {
    /** Default K — open the skill tree. Fully rebindable in the vanilla controls screen. */
    public static final KeyMapping OPEN_TREE = new KeyMapping(
        "key.ultimateskills.tree", KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K,
        "key.categories.ultimateskills");

    /**
     * Static event holder; never instantiated.
     */
    private USClient() {}

    /** Mod-bus event: registers the keybind. */
    @EventBusSubscriber(modid = UltimateSkills.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            // The binding only shows in the controls screen and receives input once it is
            // registered here.
            event.register(OPEN_TREE);
        }
    }

    /** NeoForge-bus: open the tree when the bind is pressed during play. */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Presses are only read in a world with no screen open. This also keeps the key from
        // replacing the tree or another open menu.
        if (minecraft.player == null || minecraft.screen != null) return;
        // Looping drains every queued press in one tick, so a double press does not open the tree
        // again on a later tick.
        while (OPEN_TREE.consumeClick()) {
            // Each press builds a fresh screen, so the view recentres every time the tree opens.
            // The centring flag lives on the instance.
            minecraft.setScreen(new SkillTreeScreen());
        }
    }
}
