// Stand-in for Minecraft's BuiltInRegistries: vanilla 1.21.1 items, attributes and effects from the minecraft-data package.
package net.minecraft.core.registries;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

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
        // Each item is a bare Item and each attribute carries only its default value and
        // description key, where the game registers every entry with its own settings.
        for (JsonElement item : read("minecraft-data/items.json").getAsJsonArray()) {
            ITEM.register(ResourceLocation.withDefaultNamespace(item.getAsJsonObject().get("name").getAsString()), new Item());
        }
        for (JsonElement attribute : read("minecraft-data/attributes.json").getAsJsonArray()) {
            ResourceLocation id = ResourceLocation.parse(attribute.getAsJsonObject().get("resource").getAsString());
            ATTRIBUTE.register(id, new Attribute("attribute.name." + id.getPath(), attribute.getAsJsonObject().get("default").getAsDouble()));
        }
        // The package's effect list is an older version's, so the ids come from the 1.21.1 language's effect names.
        for (String key : read("assets/minecraft/lang/en_us.json").getAsJsonObject().keySet()) {
            String effect = key.substring(key.lastIndexOf('.') + 1);
            if (key.equals("effect.minecraft." + effect)) MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(effect), new MobEffect(key));
        }
    }

    private BuiltInRegistries() {}

    private static JsonElement read(String resource) {
        try (Reader reader = new InputStreamReader(BuiltInRegistries.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
