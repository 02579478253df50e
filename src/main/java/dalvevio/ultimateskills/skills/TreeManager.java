package dalvevio.ultimateskills.skills;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.config.USConfig;
import dalvevio.ultimateskills.data.SkillNode;
import dalvevio.ultimateskills.network.ClientTree;
import dalvevio.ultimateskills.network.USNetwork;
import dalvevio.ultimateskills.registry.USAttachments;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

/** Server side operations on a player's points based skill tree. */
public final class TreeManager {
    private TreeManager() {}

    public static PlayerTree of(Player player) {
        return player.getData(USAttachments.TREE.get());
    }

    public static boolean enabled() {
        return USConfig.COMMON.enabled.get();
    }

    public static Map<ResourceLocation, SkillNode> nodes() {
        // Reads through ClientTree, which falls back to the local datapack nodes while no synced
        // definitions exist.
        return ClientTree.nodes();
    }

    public static SkillNode node(ResourceLocation id) {
        return nodes().get(id);
    }

    /** Whether the node is a root or linked to a node the player has learned. */
    public static boolean reachable(PlayerTree tree, ResourceLocation id, SkillNode node) {
        if (node.isRoot()) {
            return true;
        }
        for (ResourceLocation link : node.connections()) {
            if (tree.has(link)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the player could learn the node right now. */
    public static boolean canLearn(Player player, ResourceLocation id) {
        SkillNode node = node(id);
        if (node == null || !enabled()) {
            return false;
        }
        PlayerTree tree = of(player);
        if (tree.has(id) || tree.points() < node.cost()) {
            return false;
        }
        // Creative mode waives only the level requirement, not cost or prerequisites.
        if (player.experienceLevel < node.playerLevel() && !player.isCreative()) {
            return false;
        }
        // Every required node must be learned. In reachable, a single learned connection is
        // enough.
        for (ResourceLocation required : node.requires()) {
            if (!tree.has(required)) {
                return false;
            }
        }
        return reachable(tree, id, node);
    }

    /** Spends points to learn a node, then applies and syncs the result. */
    public static boolean learn(ServerPlayer player, ResourceLocation id) {
        // Re-validated here because the request originates from the client.
        if (!canLearn(player, id)) {
            return false;
        }
        SkillNode node = node(id);
        PlayerTree tree = of(player);
        // The cost moves from points to spent so a reset can refund exactly what was paid. For
        // example, 5 points and cost 3 leaves points 2 and spent 3.
        tree.addPoints(-node.cost());
        tree.addSpent(node.cost());
        tree.learn(id);
        refreshAttributes(player);
        sync(player);
        return true;
    }

    /** Forgets every skill, optionally refunding the spent points into the points pool. */
    public static void reset(ServerPlayer player, boolean refundPoints) {
        PlayerTree tree = of(player);
        // Read before tree.reset, which zeroes spent.
        int back = refundPoints ? tree.spent() : 0;
        tree.reset();
        // The refund goes through the cap. With maxPoints 10, 4 points and 9 spent, the result is
        // 10.
        grant(tree, back);
        refreshAttributes(player);
        sync(player);
    }

    public static void grantPoints(ServerPlayer player, int amount) {
        // Skips a pointless sync packet.
        if (amount == 0) {
            return;
        }
        grant(of(player), amount);
        sync(player);
    }

    private static void grant(PlayerTree tree, int amount) {
        tree.addPoints(amount);
        int cap = USConfig.COMMON.maxPoints.get();
        // A cap of zero or less means uncapped. With cap 10, 8 points plus 5 clamps to 10.
        if (cap > 0 && tree.points() > cap) {
            tree.setPoints(cap);
        }
    }

    /** All bonuses from the player's currently learned nodes. */
    public static List<SkillNode.Bonus> bonuses(Player player) {
        List<SkillNode.Bonus> list = new ArrayList<>();
        for (ResourceLocation id : of(player).learned()) {
            SkillNode node = node(id);
            if (node != null) {
                list.addAll(node.bonuses());
            }
        }
        return list;
    }

    /** Rebuilds every skill attribute modifier from scratch based on learned nodes. */
    public static void refreshAttributes(Player player) {
        // Walks every known node, not just learned ones. Unlearned nodes, or all nodes when
        // disabled, pass null, which strips their modifier.
        for (Map.Entry<ResourceLocation, SkillNode> entry : nodes().entrySet()) {
            boolean learned = enabled() && of(player).has(entry.getKey());
            int index = 0;
            for (SkillNode.Bonus bonus : entry.getValue().bonuses()) {
                apply(player, bonus.attribute(), modifierId(entry.getKey(), bonus.attribute(), index++),
                        learned ? bonus.amount() : null, bonus.resolvedOperation());
            }
        }
    }

    /** Reapplies each learned node's passive potion effects. */
    public static void refreshEffects(ServerPlayer player) {
        if (!enabled()) {
            return;
        }
        for (ResourceLocation id : of(player).learned()) {
            SkillNode node = node(id);
            if (node == null) {
                continue;
            }
            for (SkillNode.Effect effect : node.effects()) {
                MobEffectInstance current = player.getEffect(effect.effect());
                // Don't override a stronger source.
                if (current != null && current.getAmplifier() > effect.amplifier()) {
                    continue;
                }
                // 60 ticks is three seconds, longer than the 20-tick refresh, so the effect stays
                // continuous.
                player.addEffect(new MobEffectInstance(effect.effect(), 60, effect.amplifier(), true, effect.particles(), effect.icon()));
            }
        }
    }

    /** Sets (or clears, when amount is null) a single uniquely keyed attribute modifier. */
    private static void apply(Player player, Holder<Attribute> attribute, ResourceLocation id, Double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        // Removing first lets the same id be re-added without colliding with the old modifier.
        instance.removeModifier(id);
        // Amounts within 1.0E-6 of zero are treated as a clear.
        if (amount != null && Math.abs(amount) > 1.0E-6) {
            instance.addTransientModifier(new AttributeModifier(id, amount, operation));
        }
    }

    private static ResourceLocation modifierId(ResourceLocation node, Holder<Attribute> attribute, int index) {
        // One id per bonus of a node, so two bonuses in one node on the same attribute both
        // apply. For example, the first bonus of node a:b, on attribute c:d, gives "node/a.b/c.d/0".
        ResourceLocation attributeId = BuiltInRegistries.ATTRIBUTE.getKey(attribute.value());
        String tail = attributeId == null ? "unknown" : attributeId.getNamespace() + "." + attributeId.getPath();
        return UltimateSkills.id("node/" + node.getNamespace() + "." + node.getPath() + "/" + tail + "/" + index);
    }

    /** Pushes the tree to the client if it changed since the last sync. */
    public static void syncIfDirty(ServerPlayer player) {
        // consumeDirty clears the flag, so each batch of changes is pushed once.
        if (of(player).consumeDirty()) {
            sync(player);
        }
    }

    public static void sync(ServerPlayer player) {
        USNetwork.syncTree(player);
    }
}
