// Stand-in for Minecraft's BuiltInRegistries: the vanilla items, attributes and effects the mod's data names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("item"));
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(ResourceLocation.withDefaultNamespace("attribute"));
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(ResourceLocation.withDefaultNamespace("mob_effect"));

    static {
        ITEM.register(ResourceLocation.withDefaultNamespace("book"), new Item());
        String[] attributes = {"generic.max_health", "20", "generic.attack_damage", "1", "generic.attack_speed", "4",
                "generic.armor", "0", "generic.armor_toughness", "0", "generic.movement_speed", "0.1",
                "player.block_break_speed", "1", "generic.luck", "0", "generic.knockback_resistance", "0",
                "player.block_interaction_range", "4.5", "player.entity_interaction_range", "3", "generic.safe_fall_distance", "3"};
        for (int i = 0; i < attributes.length; i += 2) {
            ATTRIBUTE.register(ResourceLocation.withDefaultNamespace(attributes[i]),
                    new Attribute("attribute.name." + attributes[i], Double.parseDouble(attributes[i + 1])));
        }
        for (String effect : new String[] {"strength", "haste", "resistance", "fire_resistance", "regeneration", "speed",
                "luck", "night_vision", "slow_falling"}) {
            MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(effect), new MobEffect("effect.minecraft." + effect));
        }
    }

    private BuiltInRegistries() {}
}
