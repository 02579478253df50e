// Stand-in for the game's start: loads the mods, starts the server and the client, joins Dev and reads one line at a time.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.fml.ModLoader;

public final class Main {
    public static final String PLAYER = "Dev";
    private final Minecraft minecraft;
    private final MinecraftServer server;
    private ServerPlayer player;
    private int mouseX;
    private int mouseY;

    private Main(Path gameDir) {
        ModLoader.load(gameDir);
        server = new MinecraftServer(gameDir);
        minecraft = new Minecraft(gameDir, server, PLAYER);
        server.start();
        player = server.join(PLAYER);
    }

    // Starts the game as main does and hands back the client, for tests.
    public static Minecraft start(Path gameDir) {
        return new Main(gameDir).minecraft;
    }

    public static void main(String[] args) throws IOException {
        // The log goes to standard output beside the game's answers, whatever level the launcher set.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        // The game folder is a plain first argument, defaulting to run, where the game's Main
        // parses named options; each line from standard input is then run, and the client ticks
        // after it, until quit or end of input.
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && game.run(line); ) {
            game.minecraft.tick();
        }
        game.server.leave(game.player);
    }

    private boolean run(String line) throws IOException {
        String[] words = line.strip().split(" +");
        switch (words[0]) {
            case "quit" -> {
                return false;
            }
            case "tab" -> System.out.println(String.join(" ", server.getDispatcher().getCompletionSuggestions(
                    line.substring(line.indexOf('/') + 1), new CommandSourceStack(server, player))));
            case "xp" -> player.giveExperienceLevels(Integer.parseInt(words[1]));
            case "tick" -> {
                // Runs one tick fewer than asked, because the read loop ticks once more after
                // every line: tick 5 gives 4 ticks here plus 1 there.
                for (int i = 1; i < Integer.parseInt(words[1]); i++) minecraft.tick();
            }
            case "key" -> minecraft.keyPress(words[1].equalsIgnoreCase("escape") ? 256 : Character.toUpperCase(words[1].charAt(0)));
            case "move", "click", "release", "drag", "scroll" -> mouse(words);
            case "shot" -> {
                Path file = Path.of(words[1]).toAbsolutePath();
                Files.createDirectories(file.getParent());
                ImageIO.write(minecraft.render(mouseX, mouseY), "png", file.toFile());
                System.out.println("Saved " + file);
            }
            case "esc" -> minecraft.setScreen(null);
            case "die" -> player = server.respawn(player);
            case "dim" -> server.changeDimension(player);
            case "relog" -> {
                server.leave(player);
                player = server.join(PLAYER);
            }
            case "reload" -> server.reload();
            case "stats" -> stats();
            default -> {
                if (!words[0].startsWith("/")) System.out.println("Unknown line: " + line);
                else try {
                    server.getDispatcher().execute(line.strip().substring(1), new CommandSourceStack(server, player));
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
        return true;
    }

    // Each mouse line first renders a frame at the mouse, so the screen's hover is current.
    private void mouse(String[] words) {
        if (words[0].equals("move") || words[0].equals("click")) {
            mouseX = Integer.parseInt(words[1]);
            mouseY = Integer.parseInt(words[2]);
        }
        minecraft.render(mouseX, mouseY);
        if (minecraft.screen == null) return;
        // The button is the last word only if the line has more words than the x y or dx dy pair
        // needs: click 10 20 1 gives 1, release 1 gives 1, and scroll 2 gives 0.
        int button = Integer.parseInt(words.length > (words[0].equals("release") ? 1 : 3) ? words[words.length - 1] : "0");
        switch (words[0]) {
            case "click" -> minecraft.screen.mouseClicked(mouseX, mouseY, button);
            case "release" -> minecraft.screen.mouseReleased(mouseX, mouseY, button);
            case "drag" -> {
                int dx = Integer.parseInt(words[1]);
                int dy = Integer.parseInt(words[2]);
                mouseX += dx;
                mouseY += dy;
                minecraft.screen.mouseDragged(mouseX, mouseY, button, dx, dy);
            }
            case "scroll" -> minecraft.screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[1]));
            default -> { }
        }
    }

    private void stats() {
        System.out.println("Level " + player.experienceLevel);
        player.getAttributes().forEach((attribute, instance) -> {
            StringBuilder line = new StringBuilder(BuiltInRegistries.ATTRIBUTE.getKey(attribute.value()) + " = " + instance.getValue());
            instance.getModifiers().forEach(m -> line.append(" [").append(m.id()).append(' ').append(m.operation().name().toLowerCase()).append(' ').append(m.amount()).append(']'));
            System.out.println(line);
        });
        for (MobEffectInstance effect : player.getActiveEffects()) {
            System.out.println("Effect " + BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()) + " " + effect.getAmplifier() + " (" + effect.getDuration() + " ticks)");
        }
    }
}
