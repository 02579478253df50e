/*
 * Keeps the server-wide map of skill nodes and rebuilds it on every datapack reload. onReload
 * stores the reload's registry access and registers Loader, whose apply clears the map, decodes
 * every JSON file under skilltree/nodes, adds scripted nodes and then runs link to make
 * connections two-way. nodes and node read the map, and accept swaps in a complete set from
 * another source. The map keeps insertion order: file nodes first, then scripted ones.
 */
package dalvevio.ultimateskills.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalvevio.ultimateskills.UltimateSkills;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

@EventBusSubscriber(modid = UltimateSkills.MODID)
public final class SkillTreeData {
    private static final Gson GSON = new Gson();
    /**
     * Shared mutable state, written by Loader.apply and accept and read through nodes and node.
     */
    private static final Map<ResourceLocation, SkillNode> NODES = new LinkedHashMap<>();

    /** Kept so scripted nodes can be parsed against the very same registries at the same moment. */
    private static HolderLookup.Provider registries;

    private SkillTreeData() {}

    public static void register() {
    }

    public static Map<ResourceLocation, SkillNode> nodes() {
        // A read-only view rather than a copy, so callers holding it see later reloads and accept
        // calls.
        return Collections.unmodifiableMap(NODES);
    }

    public static SkillNode node(ResourceLocation id) {
        // Returns null for an id that is not loaded.
        return NODES.get(id);
    }

    @SubscribeEvent
    public static void onReload(AddReloadListenerEvent event) {
        // Set before the listener is added because Loader.apply reads it when it runs.
        registries = event.getRegistryAccess();
        event.addListener(new Loader());
    }

    private static final class Loader extends SimpleJsonResourceReloadListener {
        private Loader() {
            // A file at data/<namespace>/skilltree/nodes/<path>.json yields a node with id
            // <namespace>:<path>.
            super(GSON, "skilltree/nodes");
        }

        @Override
        protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller profiler) {
            NODES.clear();
            // RegistryOps lets CODEC look up attribute and effect holders in this reload's
            // registries; plain JsonOps is used only if no registry access was stored.
            DynamicOps<JsonElement> ops = registries == null
                    ? JsonOps.INSTANCE
                    : RegistryOps.create(JsonOps.INSTANCE, registries);

            objects.forEach((id, json) -> SkillNode.CODEC.parse(ops, json)
                    .resultOrPartial(error -> UltimateSkills.LOGGER.error("Skipping node {} : {}", id, error))
                    .ifPresent(node -> NODES.put(id, node)));

            // Scripted nodes go in before link, so their connections also get back links and links
            // to them from file nodes resolve.
            ScriptedNodes.inject(ops, NODES);
            link();
            UltimateSkills.LOGGER.info("Loaded {} skill tree nodes", NODES.size());
        }
    }

    /** Makes every connection two-way by adding the missing back links. */
    private static void link() {
        // Walks a copy but looks targets up in NODES, so back links pile up on the same target. If
        // A and D both list B and B lists nothing, B ends with connections [A, D].
        Map<ResourceLocation, SkillNode> snapshot = new LinkedHashMap<>(NODES);
        snapshot.forEach((id, node) -> {
            for (ResourceLocation other : node.connections()) {
                SkillNode target = NODES.get(other);
                if (target == null) {
                    // A dangling id is only warned about and stays in the source node's list.
                    UltimateSkills.LOGGER.warn("Node {} links to {}, which does not exist", id, other);
                } else if (!target.connections().contains(id)) {
                    NODES.put(other, withConnection(target, id));
                }
            }
        });
    }

    private static SkillNode withConnection(SkillNode node, ResourceLocation extra) {
        // Builds a new list because the decoded default is the immutable List.of(); every other
        // field is carried over unchanged.
        List<ResourceLocation> links = new ArrayList<>(node.connections());
        links.add(extra);
        return new SkillNode(node.title(), node.lang(), node.description(), node.icon(), node.type(),
                node.x(), node.y(), node.cost(), node.playerLevel(), links, node.requires(),
                node.bonuses(), node.effects());
    }

    /** Replaces all nodes with the given ones. */
    public static void accept(Map<ResourceLocation, SkillNode> incoming) {
        // The incoming map is used as given, with no link pass and no check on connections.
        NODES.clear();
        NODES.putAll(incoming);
    }
}
