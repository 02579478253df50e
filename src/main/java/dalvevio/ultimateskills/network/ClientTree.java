/*
 * Holds the node definitions last received from the server in a static map, which accept replaces
 * wholesale and nodes and node read. While that map is empty, reads fall back to the locally
 * loaded SkillTreeData nodes.
 */
package dalvevio.ultimateskills.network;

import java.util.LinkedHashMap;
import java.util.Map;

import dalvevio.ultimateskills.data.SkillNode;
import dalvevio.ultimateskills.data.SkillTreeData;

import net.minecraft.resources.ResourceLocation;

/** The datapack-driven node definitions, synced from the server. */
public final class ClientTree {
    private static final Map<ResourceLocation, SkillNode> NODES = new LinkedHashMap<>();

    private ClientTree() {}

    public static void accept(Map<ResourceLocation, SkillNode> incoming) {
        // Clearing before putAll drops ids the new sync no longer contains, rather than merging
        // them with stale ones.
        NODES.clear();
        NODES.putAll(incoming);
    }

    public static Map<ResourceLocation, SkillNode> nodes() {
        return NODES.isEmpty() ? SkillTreeData.nodes() : NODES;
    }

    public static SkillNode node(ResourceLocation id) {
        return nodes().get(id);
    }
}
