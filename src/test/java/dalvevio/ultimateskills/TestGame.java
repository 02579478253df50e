/*
 * Holds one game started through the game's Main in target/testgame. It gives tests the player
 * Dev, a command runner, file writes under that folder, captured output and recursive delete.
 * client starts the game on first use after wiping the folder, so every test shares one server and
 * one Dev, and tests that change state call fresh to put Dev and the config back.
 */
package dalvevio.ultimateskills;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import dalvevio.ultimateskills.config.USConfig;
import dalvevio.ultimateskills.registry.USAttachments;
import dalvevio.ultimateskills.skills.PlayerTree;
import dalvevio.ultimateskills.skills.TreeManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** One game for the whole test run, started as the game's Main starts it, in target/testgame. */
final class TestGame {
    static final Path DIR = Path.of("target", "testgame");
    private static Minecraft minecraft;

    private TestGame() {}

    /**
     * synchronized, so two callers cannot both see null and start two games. The folder is wiped
     * only before the first start.
     */
    static synchronized Minecraft client() {
        if (minecraft == null) {
            delete(DIR);
            minecraft = Main.start(DIR);
        }
        return minecraft;
    }

    static MinecraftServer server() {
        return client().getSingleplayerServer();
    }

    static ServerPlayer dev() {
        return server().getPlayerList().getPlayerByName(Main.PLAYER);
    }

    /** Gives Dev a new tree with the given points, and puts the config back to its defaults. */
    static PlayerTree fresh(int points) {
        // Closes any screen left open by an earlier test, so it does not affect key presses in the
        // next one.
        client().setScreen(null);
        USConfig.COMMON.enabled.set(true);
        // Under a maxPoints of 0, points still grow freely, as
        // levelsPayOnceEvenAfterDeathAndNotWhenTurnedOff reaches 4.
        USConfig.COMMON.maxPoints.set(0);
        USConfig.COMMON.resetOnDeath.set(false);
        USConfig.COMMON.pointsPerPlayerLevel.set(1);
        PlayerTree tree = new PlayerTree(java.util.List.of(), points, 0, 0);
        dev().setData(USAttachments.TREE.get(), tree);
        dev().experienceLevel = 0;
        // Level 0 and refreshed attributes drop the previous tree's bonuses. sync sends the new
        // tree to the client, which ScreenTest reads through client.player.
        TreeManager.refreshAttributes(dev());
        TreeManager.sync(dev());
        return tree;
    }

    static int run(String command) throws CommandSyntaxException {
        // Returns the command's result and lets CommandSyntaxException through, so tests can
        // assert on either.
        return server().getDispatcher().execute(command, new CommandSourceStack(server(), dev()));
    }

    static void write(String file, String text) {
        // Calls client() first so the game exists, which keeps its startup wipe of DIR from
        // deleting the file afterwards.
        client();
        try {
            Files.createDirectories(DIR.resolve(file).getParent());
            Files.writeString(DIR.resolve(file), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the action and returns what it printed and logged. */
    static String output(Runnable action) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Both streams go into one buffer, so lines printed on either are captured. Restoring them
        // in finally keeps a failing action from leaving output redirected.
        System.setOut(new PrintStream(bytes, true));
        System.setErr(new PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString();
    }

    static void delete(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order lists children before their parents, so each directory is already
            // empty when its turn comes. The result of each single delete is not checked.
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
