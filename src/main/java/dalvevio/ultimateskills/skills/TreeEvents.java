/*
 * Server-side event hooks that keep each player's tree consistent across login, death, respawn and
 * dimension changes. Each path re-applies attribute modifiers and sends the tree to the client.
 * Level-ups turn newly reached experience levels into points, using creditedLevel so each level
 * pays only once. A per second tick flushes pending changes and renews potion effects.
 */
package dalvevio.ultimateskills.skills;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.config.USConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Server side hooks for progression, backed by the points model. */
@EventBusSubscriber(modid = UltimateSkills.MODID)
public final class TreeEvents {
    private TreeEvents() {}

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        PlayerTree tree = TreeManager.of(player);
        int starting = USConfig.COMMON.startingPoints.get();
        // Starting points are only given when the tree looks untouched, meaning creditedLevel,
        // points and spent are all zero.
        if (tree.creditedLevel() == 0 && tree.points() == 0 && tree.spent() == 0 && starting > 0) {
            tree.addPoints(starting);
        }
        TreeManager.refreshAttributes(player);
        TreeManager.sync(player);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // With resetOnDeath, the copied tree is wiped and its spent points are refunded.
        // TreeManager.reset already refreshes and syncs, hence the early return.
        if (event.isWasDeath() && USConfig.COMMON.resetOnDeath.get()) {
            TreeManager.reset(player, true);
            return;
        }
        // The clone is a new entity, and the modifiers are added as transient, so they are rebuilt
        // here.
        TreeManager.refreshAttributes(player);
        TreeManager.sync(player);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            TreeManager.refreshAttributes(player);
            TreeManager.sync(player);
        }
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            TreeManager.refreshAttributes(player);
            TreeManager.sync(player);
        }
    }

    /** Grant points for each newly reached player experience level. */
    @SubscribeEvent
    public static void onLevelChange(PlayerXpEvent.LevelChange event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !TreeManager.enabled()) {
            return;
        }
        int perLevel = USConfig.COMMON.pointsPerPlayerLevel.get();
        if (perLevel <= 0) {
            return;
        }
        PlayerTree tree = TreeManager.of(player);
        // getLevels is the change still to be applied, so newLevel is the level about to be
        // reached. For example, at level 4 with 4 credited, gaining 2 gives newLevel 6, and with
        // perLevel 3 that grants (6 - 4) * 3 = 6 points. A level loss gives newLevel <= credited,
        // and re-earning those levels later pays nothing.
        int newLevel = player.experienceLevel + event.getLevels();
        int credited = tree.creditedLevel();
        if (newLevel <= credited) {
            return;
        }
        int gained = (newLevel - credited) * perLevel;
        // creditedLevel is set before grantPoints so that the sync inside grantPoints already
        // carries the new value.
        tree.setCreditedLevel(newLevel);
        TreeManager.grantPoints(player, gained);
        player.displayClientMessage(Component.translatable("message.ultimateskills.points_gained", gained)
                .withStyle(ChatFormatting.GREEN), true);
    }

    /** Once per second, push any pending tree state and reapply skill potion effects. */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Runs every 20 ticks. refreshEffects gives 60 tick effects, so renewing them at this rate
        // keeps them from running out.
        if (player.level().isClientSide || player.tickCount % 20 != 0) {
            return;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            TreeManager.syncIfDirty(serverPlayer);
            TreeManager.refreshEffects(serverPlayer);
        }
    }
}
