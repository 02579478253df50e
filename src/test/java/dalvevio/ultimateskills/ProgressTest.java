/*
 * Checks how points and learned nodes follow the player through joining, gaining levels, dying,
 * relogging and effect ticks, all on the shared test game. Most tests start from TestGame.fresh
 * and then change config values such as maxPoints, resetOnDeath or pointsPerPlayerLevel, which the
 * next fresh call puts back.
 */
package dalvevio.ultimateskills;

import static dalvevio.ultimateskills.UltimateSkills.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import dalvevio.ultimateskills.config.USConfig;
import dalvevio.ultimateskills.registry.USAttachments;
import dalvevio.ultimateskills.skills.PlayerTree;
import dalvevio.ultimateskills.skills.TreeManager;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

class ProgressTest {
    @Test
    void startingPointsAreGrantedOnce() {
        MinecraftServer server = TestGame.server();
        ServerPlayer steve = server.join("Steve");
        assertEquals(1, TreeManager.of(steve).points());
        TreeManager.learn(steve, id("awakening"));
        server.leave(steve);
        // Steve's first join grants the 1 starting point, and learning awakening spends it. After
        // rejoining, points stay 0 and spent 1, so the starting grant is not paid a second time.
        steve = server.join("Steve");
        assertEquals(0, TreeManager.of(steve).points());
        assertEquals(1, TreeManager.of(steve).spent());
        server.leave(steve);
    }

    @Test
    void levelsPayOnceEvenAfterDeathAndNotWhenTurnedOff() {
        TestGame.fresh(0);
        TestGame.dev().giveExperienceLevels(3);
        assertEquals(3, TreeManager.of(TestGame.dev()).points());
        // Three levels pay 3 points. The respawned player starts again at level 0, so regaining
        // those 3 levels pays nothing, and only the fourth level pays, for 4.
        ServerPlayer respawned = TestGame.server().respawn(TestGame.dev());
        assertEquals(0, respawned.experienceLevel);
        respawned.giveExperienceLevels(3);
        assertEquals(3, TreeManager.of(respawned).points());
        respawned.giveExperienceLevels(1);
        assertEquals(4, TreeManager.of(respawned).points());
        USConfig.COMMON.pointsPerPlayerLevel.set(0);
        // With 0 points per level, two more levels add nothing.
        respawned.giveExperienceLevels(2);
        assertEquals(4, TreeManager.of(respawned).points());
    }

    @Test
    void capHoldsForGrantsAndRefunds() {
        PlayerTree tree = TestGame.fresh(4);
        USConfig.COMMON.maxPoints.set(5);
        TestGame.dev().giveExperienceLevels(3);
        // Fresh 4 plus 3 levels would be 7, but the cap of 5 stops it at 5.
        assertEquals(5, tree.points());
        TestGame.dev().setData(USAttachments.TREE.get(), tree = new PlayerTree(List.of(id("awakening")), 4, 3, 3));
        // The replacement tree has awakening learned and 4 points. A refunding reset still ends at
        // 5, so refunds obey the cap too.
        TreeManager.reset(TestGame.dev(), true);
        assertEquals(5, tree.points());
    }

    @Test
    void deathWipesTheTreeOnlyWhenSet() {
        TestGame.fresh(3);
        TreeManager.learn(TestGame.dev(), id("awakening"));
        ServerPlayer kept = TestGame.server().respawn(TestGame.dev());
        assertTrue(TreeManager.of(kept).has(id("awakening")));
        // By default a respawn keeps the tree and its bonus, so max health is 22 instead of the
        // base 20.
        assertEquals(22, kept.getAttribute(holder("generic.max_health")).getValue(), 1e-9);
        USConfig.COMMON.resetOnDeath.set(true);
        ServerPlayer wiped = TestGame.server().respawn(kept);
        // With resetOnDeath on, the respawned player has no learned nodes, the spent point comes
        // back for a total of 3, and max health falls back to 20.
        assertEquals(List.of(), List.copyOf(TreeManager.of(wiped).learned()));
        assertEquals(3, TreeManager.of(wiped).points());
        assertEquals(20, wiped.getAttribute(holder("generic.max_health")).getValue(), 1e-9);
    }

    @Test
    void treeComesBackWholeAfterRelog() {
        TestGame.fresh(5);
        TreeManager.learn(TestGame.dev(), id("awakening"));
        TreeManager.learn(TestGame.dev(), id("vigor/small"));
        TestGame.dev().giveExperienceLevels(2);
        TestGame.server().leave(TestGame.dev());
        ServerPlayer back = TestGame.server().join("Dev");
        PlayerTree tree = TreeManager.of(back);
        // After relogging, the learned order, points, spent and credited level all come back. 5
        // points minus 2 spent plus 2 levels gives 5, and the two nodes' bonuses give 22.5 max
        // health.
        assertEquals(List.of(id("awakening"), id("vigor/small")), List.copyOf(tree.learned()));
        assertEquals(List.of(5, 2, 2), List.of(tree.points(), tree.spent(), tree.creditedLevel()));
        assertEquals(22.5, back.getAttribute(holder("generic.max_health")).getValue(), 1e-9);
    }

    @Test
    void effectsAreReappliedAndAStrongerOneIsKept() {
        TestGame.fresh(0);
        TestGame.dev().setData(USAttachments.TREE.get(), new PlayerTree(List.of(id("awakening"), id("blade/small"),
                id("blade/mid"), id("blade/notable"), id("plate/small"), id("plate/mid"), id("plate/notable")), 0, 0, 0));
        Holder<MobEffect> resistance = Holder.direct(BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.withDefaultNamespace("resistance")));
        // Resistance at amplifier 2 is added before the 100 ticks. It is still 2 afterwards, while
        // strength at amplifier 0 comes from the tree, so a node effect does not replace a
        // stronger one the player already has.
        TestGame.dev().addEffect(new MobEffectInstance(resistance, 1000, 2, false, true, true));
        for (int i = 0; i < 100; i++) TestGame.client().tick();
        MobEffectInstance strength = TestGame.dev().getEffect(Holder.direct(BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.withDefaultNamespace("strength"))));
        assertNotNull(strength);
        assertEquals(0, strength.getAmplifier());
        assertEquals(2, TestGame.dev().getEffect(resistance).getAmplifier());
    }

    /**
     * Looks up a vanilla attribute by its path in the minecraft namespace and wraps it in a direct
     * Holder for getAttribute.
     */
    private static Holder<net.minecraft.world.entity.ai.attributes.Attribute> holder(String attribute) {
        return Holder.direct(BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.withDefaultNamespace(attribute)));
    }
}
