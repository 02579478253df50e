package dalvevio.ultimateskills.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Common config holding the rules for earning and keeping skill points.
 */
public final class USConfig {
    public static final ModConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // configure runs the Common constructor against the builder and then builds the spec, so
        // the two always describe the same entries.
        final Pair<Common, ModConfigSpec> pair = new ModConfigSpec.Builder().configure(Common::new);
        COMMON = pair.getLeft();
        COMMON_SPEC = pair.getRight();
    }

    public static final class Common {
        public final ModConfigSpec.BooleanValue enabled;

        /** Points a player is given the first time they join. */
        public final ModConfigSpec.IntValue startingPoints;

        /** Points granted on each vanilla level gained. 0 disables the grant entirely. */
        public final ModConfigSpec.IntValue pointsPerPlayerLevel;

        /** Drop every learned node on death. Points spent are refunded. */
        public final ModConfigSpec.BooleanValue resetOnDeath;

        /** Cap on how many points a player can hold at once. 0 removes the cap. */
        public final ModConfigSpec.IntValue maxPoints;

        Common(ModConfigSpec.Builder b) {
            // Every key below sits in the tree section, for example tree.starting_points. The push
            // must be matched by the pop at the end.
            b.push("tree");
            enabled = b.comment("Master switch. When false the tree screen and every bonus are turned off.")
                    .define("enabled", true);
            startingPoints = b.comment("Points a player is given the first time they join.")
                    .defineInRange("starting_points", 1, 0, 4096);
            pointsPerPlayerLevel = b.comment("Points granted per vanilla experience level gained. 0 turns it off.")
                    .defineInRange("points_per_player_level", 1, 0, 64);
            resetOnDeath = b.comment("Wipe the learned nodes on death. Points spent are handed back.")
                    .define("reset_on_death", false);
            maxPoints = b.comment("Hard cap on how many points a player can hold at once. 0 removes the cap.")
                    .defineInRange("max_points", 0, 0, 100_000);
            b.pop();
        }
    }

    private USConfig() {}

    public static void register(ModContainer container) {
        // A COMMON config is loaded on both the client and the server.
        container.registerConfig(ModConfig.Type.COMMON, COMMON_SPEC);
    }
}
