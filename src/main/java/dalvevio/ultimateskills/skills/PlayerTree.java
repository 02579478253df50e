/*
 * Mutable per player skill state: the set of learned node ids, an unspent point pool, a running
 * total of points spent, and the highest player level already paid out. Every mutator sets a dirty
 * flag, which consumeDirty reads and clears, so that periodic syncs only send changed trees. CODEC
 * persists the state and STREAM_CODEC sends it over the network; neither includes the flag.
 */
package dalvevio.ultimateskills.skills;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** The per player tree state: which skill ids are unlocked plus the point pool. */
public final class PlayerTree {
    /**
     * Each field is optional with an empty or zero default. Saved data missing any key still
     * decodes, and a tree with nothing saved equals new PlayerTree().
     */
    public static final Codec<PlayerTree> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ResourceLocation.CODEC.listOf().optionalFieldOf("learned", List.of()).forGetter(t -> List.copyOf(t.learned)),
            Codec.INT.optionalFieldOf("points", 0).forGetter(t -> t.points),
            Codec.INT.optionalFieldOf("spent", 0).forGetter(t -> t.spent),
            Codec.INT.optionalFieldOf("credited_level", 0).forGetter(t -> t.creditedLevel)
    ).apply(inst, (learned, points, spent, creditedLevel) -> new PlayerTree(learned, points, spent, creditedLevel)));

    /**
     * Entries are written and read in the order listed, so reordering them breaks decoding against
     * an unchanged peer.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerTree> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC.apply(ByteBufCodecs.list()), t -> List.copyOf(t.learned),
            ByteBufCodecs.VAR_INT, t -> t.points,
            ByteBufCodecs.VAR_INT, t -> t.spent,
            ByteBufCodecs.VAR_INT, t -> t.creditedLevel,
            (learned, points, spent, creditedLevel) -> new PlayerTree(learned, points, spent, creditedLevel));

    /**
     * A LinkedHashSet keeps learning order and collapses duplicates. For example, the list [a, b,
     * a] becomes {a, b}.
     */
    private final Set<ResourceLocation> learned;
    private int points;
    private int spent;
    /** The highest player experience level for which points have been granted (for "per player level"). */
    private int creditedLevel;
    /**
     * Not persisted or synced. It lives only on the server's in-memory instance.
     */
    private boolean dirty;

    public PlayerTree() {
        this(List.of(), 0, 0, 0);
    }

    public PlayerTree(List<ResourceLocation> learned, int points, int spent, int creditedLevel) {
        this.learned = new LinkedHashSet<>(learned);
        this.points = points;
        this.spent = spent;
        this.creditedLevel = creditedLevel;
    }

    /**
     * This is the live set, so adding to it directly skips the dirty flag that learn and forget
     * set.
     */
    public Set<ResourceLocation> learned() {
        return learned;
    }

    public boolean has(ResourceLocation id) {
        return learned.contains(id);
    }

    public void learn(ResourceLocation id) {
        learned.add(id);
        dirty = true;
    }

    public void forget(ResourceLocation id) {
        learned.remove(id);
        dirty = true;
    }

    public int points() {
        return points;
    }

    public void addPoints(int amount) {
        // Clamps at zero rather than going negative. With 3 points, addPoints(-5) leaves 0.
        this.points = Math.max(0, this.points + amount);
        this.dirty = true;
    }

    public void setPoints(int amount) {
        this.points = Math.max(0, amount);
        this.dirty = true;
    }

    public int spent() {
        return spent;
    }

    public void addSpent(int amount) {
        // Uses the same zero floor as points, so a negative amount can never drive spent below
        // zero.
        this.spent = Math.max(0, this.spent + amount);
        this.dirty = true;
    }

    public int creditedLevel() {
        return creditedLevel;
    }

    public void setCreditedLevel(int level) {
        // Unlike points, the level is stored as given, without any clamp.
        this.creditedLevel = level;
        this.dirty = true;
    }

    /** Forgets every skill. The caller decides whether to refund the spent points. */
    public void reset() {
        learned.clear();
        // Points and creditedLevel are kept. A caller wanting a refund must read spent() before
        // this line zeroes it.
        spent = 0;
        dirty = true;
    }

    public void markDirty() {
        this.dirty = true;
    }

    /** @return true once if the tree changed since the last call, then resets the flag. */
    public boolean consumeDirty() {
        // The flag is cleared on every call, so a second call with no change in between returns
        // false.
        boolean was = dirty;
        dirty = false;
        return was;
    }

    public PlayerTree copy() {
        // The learned set is rebuilt from a new list, so changes to the copy's set do not reach
        // this tree. The copy's dirty flag starts false.
        return new PlayerTree(new ArrayList<>(learned), points, spent, creditedLevel);
    }
}
