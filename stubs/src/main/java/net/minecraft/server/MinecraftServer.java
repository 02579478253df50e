// Stand-in for Minecraft's integrated server: reloads, players joining and leaving, ticks, death and dimension change.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    private final Path gameDir;
    private final PlayerList playerList = new PlayerList();
    private CommandDispatcher<CommandSourceStack> dispatcher;

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
    }

    public void start() {
        reload();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void reload() {
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        ScriptManager.load(ScriptType.SERVER, gameDir);
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(new HolderLookup.Provider() {
        }));
        // Packs here are every mod root, then each datapacks subfolder in name order; Minecraft
        // follows the world's selected-pack order, reads zipped packs too and includes the vanilla
        // pack.
        List<Path> packs = new ArrayList<>(ModLoader.modRoots());
        Path datapacks = gameDir.resolve("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> folders = Files.list(datapacks)) {
                folders.filter(Files::isDirectory).sorted().forEach(packs::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ResourceManager manager = new ResourceManager(packs);
        event.getListeners().forEach(listener -> listener.reload(manager));
        if (!playerList.getPlayers().isEmpty()) NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null));
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null);
    }

    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(this, name);
        Path file = playerFile(name);
        try {
            if (Files.exists(file)) player.loadAttachments(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        playerList.getPlayers().add(player);
        LOGGER.info("{} joined the game", name);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        // No PlayerLoggedOutEvent is posted here, unlike NeoForge on logout.
        playerList.getPlayers().remove(player);
        try {
            Path file = playerFile(player.getScoreboardName());
            Files.createDirectories(file.getParent());
            Files.writeString(file, player.saveAttachments(false).toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path playerFile(String name) {
        // Saved as JSON by name here; Minecraft stores player data as NBT under the player's UUID.
        return gameDir.resolve("playerdata").resolve(name + ".json");
    }

    public void tick() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.tickCount++;
            player.tickEffects();
            // Only the Post tick event is posted; NeoForge also posts PlayerTickEvent.Pre.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    // Death and respawn: a new player at level 0 that keeps the attachments copied on death.
    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(this, old.getScoreboardName());
        JsonObject copied = old.saveAttachments(true);
        player.loadAttachments(copied);
        playerList.getPlayers().set(playerList.getPlayers().indexOf(old), player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void changeDimension(ServerPlayer player) {
        // The player is not moved; only the event is posted, with no origin or target dimension.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }
}
