/*
 * Immutable definition of one skill tree node with its JSON and network encodings. CODEC reads a
 * node object in which only x and y are required and fills defaults for the rest, and STREAM_CODEC
 * sends the same data to clients. NodeType gives each node its drawn radius and fill color and
 * marks start nodes. Bonus and Effect describe the attribute modifiers and mob effects a node
 * carries, while connections and requires hold the ids of other nodes.
 */
package dalvevio.ultimateskills.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public record SkillNode(
        String title,
        String lang,
        List<String> description,
        Item icon,
        NodeType type,
        double x,
        double y,
        int cost,
        int playerLevel,
        List<ResourceLocation> connections,
        List<ResourceLocation> requires,
        List<Bonus> bonuses,
        List<Effect> effects) {

    /**
     * Absent fields take defaults: empty title and lang, a book icon, MINOR type, cost 1,
     * player_level 0 and empty lists. A missing x or y makes the parse fail, and the loaders then
     * log and drop the node.
     */
    public static final Codec<SkillNode> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.optionalFieldOf("title", "").forGetter(SkillNode::title),
            Codec.STRING.optionalFieldOf("lang", "").forGetter(SkillNode::lang),
            Codec.STRING.listOf().optionalFieldOf("description", List.of()).forGetter(SkillNode::description),
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("icon", Items.BOOK).forGetter(SkillNode::icon),
            NodeType.CODEC.optionalFieldOf("type", NodeType.MINOR).forGetter(SkillNode::type),
            Codec.DOUBLE.fieldOf("x").forGetter(SkillNode::x),
            Codec.DOUBLE.fieldOf("y").forGetter(SkillNode::y),
            Codec.INT.optionalFieldOf("cost", 1).forGetter(SkillNode::cost),
            Codec.INT.optionalFieldOf("player_level", 0).forGetter(SkillNode::playerLevel),
            ResourceLocation.CODEC.listOf().optionalFieldOf("connections", List.of()).forGetter(SkillNode::connections),
            ResourceLocation.CODEC.listOf().optionalFieldOf("requires", List.of()).forGetter(SkillNode::requires),
            Bonus.CODEC.listOf().optionalFieldOf("bonuses", List.of()).forGetter(SkillNode::bonuses),
            Effect.CODEC.listOf().optionalFieldOf("effects", List.of()).forGetter(SkillNode::effects)
    ).apply(i, SkillNode::new));

    /**
     * Encodes through CODEC with registry access, so attribute and effect holders travel by their
     * registry names.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SkillNode> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    /** Translation key, derived from the node id when no explicit one was set. */
    public String langKey(ResourceLocation id) {
        // With an empty lang, id ultimateskills:speed_1 gives node.ultimateskills.speed_1; with
        // lang set to "speed" it gives node.speed, with no namespace.
        return lang.isEmpty() ? "node." + id.getNamespace() + "." + id.getPath() : "node." + lang;
    }

    public boolean isRoot() {
        // TreeValidator starts its reachability walk from every node for which this is true.
        return type == NodeType.START;
    }

    public enum NodeType {
        /**
         * START is drawn largest (18) and MINOR smallest (9); each color has 0xFF in its top byte,
         * so it is fully opaque.
         */
        START(18, 0xFFE7C25A),
        MINOR(9, 0xFF8A7A55),
        NOTABLE(14, 0xFFE0A34A),
        KEYSTONE(16, 0xFFC45BD8),
        GATEWAY(13, 0xFF4FA3E0);

        /** Unknown names fall back to MINOR instead of failing the whole datapack. */
        public static final Codec<NodeType> CODEC = Codec.STRING.xmap(
                value -> {
                    // Matching ignores case, so "Keystone" decodes to KEYSTONE and an unknown
                    // "huge" to MINOR. Encoding writes the lowercase name, so an unknown name
                    // written back out becomes "minor".
                    for (NodeType type : values()) {
                        if (type.name().equalsIgnoreCase(value)) {
                            return type;
                        }
                    }
                    return MINOR;
                },
                type -> type.name().toLowerCase(Locale.ROOT));

        private final int radius;
        private final int color;

        NodeType(int radius, int color) {
            this.radius = radius;
            this.color = color;
        }

        public int radius() {
            return radius;
        }

        /** ARGB fill color. */
        public int color() {
            return color;
        }
    }

    /**
     * A stat modifier. The operation decides whether amount is a flat value or a percentage.
     */
    public record Bonus(Holder<Attribute> attribute, double amount, String operation) {
        /**
         * attribute and amount are required; operation defaults to add_value and is kept as the
         * raw string, so it is only checked when resolvedOperation runs.
         */
        public static final Codec<Bonus> CODEC = RecordCodecBuilder.create(i -> i.group(
                BuiltInRegistries.ATTRIBUTE.holderByNameCodec().fieldOf("attribute").forGetter(Bonus::attribute),
                Codec.DOUBLE.fieldOf("amount").forGetter(Bonus::amount),
                Codec.STRING.optionalFieldOf("operation", "add_value").forGetter(Bonus::operation)
        ).apply(i, Bonus::new));

        public AttributeModifier.Operation resolvedOperation() {
            // Matching ignores case and accepts two spellings for each multiply operation; any
            // other string, such as a typo, silently resolves to ADD_VALUE.
            return switch (operation.toLowerCase(Locale.ROOT)) {
                case "multiply_base", "add_multiplied_base" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
                case "multiply_total", "add_multiplied_total" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
                default -> AttributeModifier.Operation.ADD_VALUE;
            };
        }

        public boolean percent() {
            // True for both multiply operations, so operation "multiply_base" with amount 0.1
            // reports true, while "add_value" or an unrecognized string reports false.
            return resolvedOperation() != AttributeModifier.Operation.ADD_VALUE;
        }
    }

    public record Effect(Holder<MobEffect> effect, int amplifier, boolean particles, boolean icon) {
        /**
         * effect is required; amplifier defaults to 0, particles default to hidden and the effect
         * icon defaults to shown.
         */
        public static final Codec<Effect> CODEC = RecordCodecBuilder.create(i -> i.group(
                BuiltInRegistries.MOB_EFFECT.holderByNameCodec().fieldOf("effect").forGetter(Effect::effect),
                Codec.INT.optionalFieldOf("amplifier", 0).forGetter(Effect::amplifier),
                Codec.BOOL.optionalFieldOf("particles", false).forGetter(Effect::particles),
                Codec.BOOL.optionalFieldOf("icon", true).forGetter(Effect::icon)
        ).apply(i, Effect::new));
    }
}
