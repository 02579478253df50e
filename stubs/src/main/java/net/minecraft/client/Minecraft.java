// Stand-in for Minecraft's client: its player, the open screen, key presses, ticks and rendering into an image.
package net.minecraft.client;

import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static Minecraft instance;
    public final Font font = new Font();
    public final Level level = new Level(true);
    public final Player player;
    public Screen screen;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final MinecraftServer server;

    public Minecraft(Path gameDir, MinecraftServer server, String playerName) {
        instance = this;
        this.server = server;
        player = new Player(level, playerName);
        ScriptManager.load(ScriptType.CLIENT, gameDir);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public void setScreen(Screen screen) {
        // Unlike the game, the old screen gets no removed() call before the new one is set.
        this.screen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    // An open screen takes the key; only without one do the key mappings see it.
    public void keyPress(int keyCode) {
        if (screen != null) screen.keyPressed(keyCode, 0, 0);
        else KeyMapping.click(keyCode);
    }

    public void tick() {
        // Ticks the server on this thread and posts only the Post event, whereas the game runs its
        // integrated server on its own thread and posts a Pre event before Post.
        server.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public BufferedImage render(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        if (screen != null) screen.render(new GuiGraphics(image), mouseX, mouseY, 0);
        return image;
    }
}
