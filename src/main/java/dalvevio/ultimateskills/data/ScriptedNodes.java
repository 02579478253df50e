/*
 * Holds raw JSON skill node definitions keyed by id, in insertion order, until a datapack reload
 * parses them into the shared node map. add and clear fill and empty the store between reloads,
 * and inject decodes each entry with the ops the reload hands it, logs entries that fail and puts
 * the decoded nodes into the target map.
 */
package dalvevio.ultimateskills.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import dalvevio.ultimateskills.UltimateSkills;

import net.minecraft.resources.ResourceLocation;

public final class ScriptedNodes {
    private static final Map<ResourceLocation, JsonObject> ENTRIES = new LinkedHashMap<>();

    private ScriptedNodes() {}

    public static void clear() {
        ENTRIES.clear();
    }

    public static void add(ResourceLocation id, JsonObject json) {
        ENTRIES.put(id, json);
    }

    /**
     * Parses the stored entries with the given ops and adds every valid one to target.
     */
    public static void inject(DynamicOps<JsonElement> ops, Map<ResourceLocation, SkillNode> target) {
        if (ENTRIES.isEmpty()) {
            return;
        }
        // SkillTreeData runs this after loading the datapack files, so a scripted entry whose id
        // matches a file-based node replaces that node.
        ENTRIES.forEach((id, json) -> SkillNode.CODEC.parse(ops, json)
                .resultOrPartial(error -> UltimateSkills.LOGGER.error("Skipping scripted node {} : {}", id, error))
                .ifPresent(node -> target.put(id, node)));
        UltimateSkills.LOGGER.info("Injected {} skill tree nodes from KubeJS", ENTRIES.size());
    }
}
