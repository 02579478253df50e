// Stand-in for Minecraft's EntityArgument: players by @s, @a, @p or name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public static EntityArgument players() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
        String text = context.getArgument(name, Selector.class).text();
        List<ServerPlayer> found = switch (text) {
            case "@a" -> online;
            case "@s" -> source.getPlayer() == null ? List.of() : List.of(source.getPlayer());
            // @p takes the running player, else the first online one, instead of the nearest
            // player.
            case "@p" -> source.getPlayer() != null ? List.of(source.getPlayer()) : online.stream().limit(1).toList();
            default -> online.stream().filter(p -> p.getScoreboardName().equals(text)).toList();
        };
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return List.copyOf(found);
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        // Only @s, @a and @p pass, and only names of up to 16 word characters; the game also knows
        // @e, @r, selector arguments and UUIDs.
        if (text.startsWith("@") && !List.of("@s", "@a", "@p").contains(text)) {
            throw new CommandSyntaxException("Unknown selector type '" + text + "'");
        }
        if (!text.startsWith("@") && !text.matches("\\w{1,16}")) throw new CommandSyntaxException("Invalid name or UUID");
        return new Selector(text);
    }

    public record Selector(String text) {
    }
}
