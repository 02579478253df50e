/*
 * Reads whatever node map SkillTreeData holds when the server starts. For each connection entry it
 * counts ids that match no node and targets that do not link back, then walks from the start nodes
 * to collect the reachable set. It logs one line of totals, followed by one warning for each node
 * left out of that set.
 */
package dalvevio.ultimateskills.data;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import dalvevio.ultimateskills.UltimateSkills;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * Logs a summary of the loaded skill tree once the server has started and warns about nodes
 * that no start node reaches.
 */
@EventBusSubscriber(modid = UltimateSkills.MODID)
public final class TreeValidator {
    private TreeValidator() {}

    @SubscribeEvent
    public static void onStarted(ServerStartedEvent event) {
        Map<ResourceLocation, SkillNode> nodes = SkillTreeData.nodes();
        int oneWay = 0;
        int missing = 0;

        // Each listed id is counted once per occurrence, so a duplicate entry adds to the totals
        // twice.
        for (Map.Entry<ResourceLocation, SkillNode> entry : nodes.entrySet()) {
            for (ResourceLocation link : entry.getValue().connections()) {
                SkillNode other = nodes.get(link);
                if (other == null) {
                    missing++;
                } else if (!other.connections().contains(entry.getKey())) {
                    oneWay++;
                }
            }
        }

        // Breadth-first walk from every start node to find the reachable ones.
        Set<ResourceLocation> seen = new HashSet<>();
        Deque<ResourceLocation> queue = new ArrayDeque<>();
        for (Map.Entry<ResourceLocation, SkillNode> entry : nodes.entrySet()) {
            if (entry.getValue().isRoot()) {
                // Ids are marked seen when queued, so no node is queued twice.
                queue.add(entry.getKey());
                seen.add(entry.getKey());
            }
        }
        // Taken before the walk adds anything to the queue, so it counts only start nodes.
        int roots = queue.size();

        while (!queue.isEmpty()) {
            SkillNode node = nodes.get(queue.poll());
            if (node == null) {
                continue;
            }
            for (ResourceLocation link : node.connections()) {
                // Links to missing ids are never queued, and seen.add returns false for ids
                // already reached, so seen ends up holding only existing, reachable nodes.
                if (nodes.containsKey(link) && seen.add(link)) {
                    queue.add(link);
                }
            }
        }

        // Totals of the entries across all nodes, not distinct attributes or effects.
        int bonuses = nodes.values().stream().mapToInt(n -> n.bonuses().size()).sum();
        int effects = nodes.values().stream().mapToInt(n -> n.effects().size()).sum();
        UltimateSkills.LOGGER.info("Skill tree: {} nodes, {} roots, {} reachable, {} one-way links, {} broken links, {} bonuses, {} effects",
                nodes.size(), roots, seen.size(), oneWay, missing, bonuses, effects);

        nodes.forEach((id, node) -> {
            // With no START node, seen stays empty and every node gets this warning.
            if (!seen.contains(id)) {
                UltimateSkills.LOGGER.warn("Node {} is not reachable from any start node, so nobody can ever take it", id);
            }
        });
    }
}
