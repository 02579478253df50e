// Stand-in for Minecraft's Player: level, attributes, effects, data attachments and messages.
package net.minecraft.world.entity.player;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Player {
    private static final Map<String, Double> PLAYER_BASES = Map.of("generic.attack_damage", 1.0, "generic.movement_speed", 0.1);
    public int experienceLevel;
    public int tickCount;
    protected GameType gameMode = GameType.SURVIVAL;
    private final Level level;
    private final String name;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Player(Level level, String name) {
        this.level = level;
        this.name = name;
        BuiltInRegistries.ATTRIBUTE.entries().forEach((id, a) -> attributes.put(Holder.direct(a),
                new AttributeInstance(PLAYER_BASES.getOrDefault(id.getPath(), a.getDefaultValue()))));
    }

    public Level level() {
        return level;
    }

    public String getScoreboardName() {
        return name;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public Map<Holder<Attribute>, AttributeInstance> getAttributes() {
        return attributes;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    // As in the game, a weaker or shorter instance of an active effect does not replace it.
    public boolean addEffect(MobEffectInstance effect) {
        // Minecraft keeps a weaker but longer instance as a hidden effect that takes over when the
        // stronger one ends, and NeoForge posts MobEffectEvent.Added; neither happens here.
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public void tickEffects() {
        // Ended effects are dropped without NeoForge's MobEffectEvent.Expired.
        effects.values().removeIf(effect -> !effect.tick());
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.create());
    }

    public <T> void setData(AttachmentType<T> type, T value) {
        attachments.put(type, value);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Printed to standard output instead of sent to the client.
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void giveExperienceLevels(int levels) {
        NeoForge.EVENT_BUS.post(new PlayerXpEvent.LevelChange(this, levels));
        // The posted event is never read back: NeoForge lets a listener cancel the change or alter
        // the level count, which this stub ignores.
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    // Each serialized attachment as JSON under its registered id; with onlyCopied, those copied on death alone.
    public JsonObject saveAttachments(boolean onlyCopied) {
        JsonObject json = new JsonObject();
        attachments.forEach((type, value) -> {
            if (type.codec() != null && (!onlyCopied || type.copyOnDeath())) {
                json.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), encode(type, value));
            }
        });
        return json;
    }

    public void loadAttachments(JsonObject json) {
        json.entrySet().forEach(e -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(e.getKey()));
            if (type != null) attachments.put(type, type.codec().parse(JsonOps.INSTANCE, e.getValue()).getOrThrow());
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonElement encode(AttachmentType<T> type, Object value) {
        return type.codec().encodeStart(JsonOps.INSTANCE, (T) value).getOrThrow();
    }
}
