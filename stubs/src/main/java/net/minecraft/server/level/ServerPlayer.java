// Stand-in for Minecraft's ServerPlayer: a player on the server side.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, String name) {
        super(new Level(false), name);
        this.server = server;
    }

    public boolean setGameMode(GameType gameMode) {
        // No PlayerChangeGameModeEvent is posted, which NeoForge fires and lets cancel the change.
        boolean changed = this.gameMode != gameMode;
        this.gameMode = gameMode;
        return changed;
    }
}
