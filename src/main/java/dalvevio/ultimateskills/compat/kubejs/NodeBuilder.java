package dalvevio.ultimateskills.compat.kubejs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.latvian.mods.kubejs.util.JsonUtils;
import dev.latvian.mods.rhino.Context;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.data.ScriptedNodes;

import net.minecraft.resources.ResourceLocation;

/**
 * Fluent builder that {@link USBindings#node} hands to a script. Each call sets a field
 * straight on a JSON object describing the node.
 *
 * <p>The object is only stored, never parsed, when {@link #register} runs.
 */
public class NodeBuilder {
    /**
     * Fields are written as the calls happen, so a later call for the same key replaces the
     * earlier value.
     */
    private final JsonObject json = new JsonObject();
    private final ResourceLocation id;

    public NodeBuilder(String id) {
        // The id is parsed here, when the script calls node(), not when register() runs.
        this.id = UltimateSkills.parse(id);
    }

    /** Returns the array stored under {@code key}, creating it on first use. */
    private JsonArray array(String key) {
        // Reusing the stored array lets repeated connect, requires, bonus and effect calls append
        // rather than replace. A non-array value put under the key by raw makes getAsJsonArray
        // throw.
        if (!json.has(key)) json.add(key, new JsonArray());
        return json.getAsJsonArray(key);
    }

    public NodeBuilder title(String title) {
        json.addProperty("title", title);
        return this;
    }

    /** Sets the description as a series of lines, one per argument. */
    public NodeBuilder description(String... lines) {
        // Each call builds a fresh array, so it replaces earlier lines. With no arguments the
        // description becomes empty.
        JsonArray array = new JsonArray();
        for (String line : lines) array.add(line);
        json.add("description", array);
        return this;
    }

    public NodeBuilder icon(String item) {
        json.addProperty("icon", item);
        return this;
    }

    public NodeBuilder type(String type) {
        json.addProperty("type", type);
        return this;
    }

    public NodeBuilder at(double x, double y) {
        json.addProperty("x", x);
        json.addProperty("y", y);
        return this;
    }

    public NodeBuilder cost(int cost) {
        json.addProperty("cost", cost);
        return this;
    }

    public NodeBuilder playerLevel(int level) {
        json.addProperty("player_level", level);
        return this;
    }

    /** Adds the given ids to the node's connections. */
    public NodeBuilder connect(String... nodes) {
        JsonArray array = array("connections");
        // Each id goes through parse, so the stored string is the parsed form rather than the
        // script's text.
        for (String node : nodes) array.add(UltimateSkills.parse(node).toString());
        return this;
    }

    /** Adds the given ids to the node's requires. */
    public NodeBuilder requires(String... nodes) {
        JsonArray array = array("requires");
        for (String node : nodes) array.add(UltimateSkills.parse(node).toString());
        return this;
    }

    /** Adds a bonus with the default {@code add_value} operation. */
    public NodeBuilder bonus(String attribute, double amount) {
        return bonus(attribute, amount, "add_value");
    }

    /** Adds a bonus applying {@code amount} to {@code attribute} with the given operation. */
    public NodeBuilder bonus(String attribute, double amount, String operation) {
        JsonObject entry = new JsonObject();
        entry.addProperty("attribute", attribute);
        entry.addProperty("amount", amount);
        entry.addProperty("operation", operation);
        array("bonuses").add(entry);
        return this;
    }

    /** Adds a potion effect of amplifier 0. */
    public NodeBuilder effect(String effect) {
        return effect(effect, 0);
    }

    public NodeBuilder effect(String effect, int amplifier) {
        JsonObject entry = new JsonObject();
        entry.addProperty("effect", effect);
        entry.addProperty("amplifier", amplifier);
        array("effects").add(entry);
        return this;
    }

    /**
     * Merges a JavaScript object into the node, for the fields this builder has no setter for.
     * Keys already set by another method are replaced.
     */
    public NodeBuilder raw(Context cx, Object object) {
        JsonElement extra = convert(cx, object);
        // Anything that is not a JSON object, including null, is ignored without notice.
        if (extra != null && extra.isJsonObject()) {
            // Whole keys are replaced. A raw "connections" entry discards ids added by connect,
            // and later connect calls append to the raw value.
            extra.getAsJsonObject().entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
        }
        return this;
    }

    // Converts a script value into JSON through KubeJS.
    private JsonElement convert(Context cx, Object object) {
        return JsonUtils.of(cx, object);
    }

    /** Stores the node. */
    public void register() {
        // Nothing reaches ScriptedNodes until this runs, so a builder that is never registered has
        // no effect.
        ScriptedNodes.add(id, json);
    }
}
