/*
 * Registers the /uskills command tree and its /ust alias when commands are registered. Each
 * subcommand reads its targets and arguments from the context and hands the work to TreeManager,
 * PlayerTree or SkillTreeData. Points, learn and reset need permission level 2, while info and
 * nodes are open to any source.
 */
package dalvevio.ultimateskills.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.data.SkillNode;
import dalvevio.ultimateskills.data.SkillTreeData;
import dalvevio.ultimateskills.skills.PlayerTree;
import dalvevio.ultimateskills.skills.TreeManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = UltimateSkills.MODID)
public final class USCommands {
    private USCommands() {}

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        // register returns the built node, which the alias needs, so this must run before the
        // alias line.
        LiteralCommandNode<CommandSourceStack> root = event.getDispatcher().register(root());
        // The redirect forwards /ust to the children of /uskills, so /ust info runs the same code
        // as /uskills info.
        event.getDispatcher().register(Commands.literal("ust").redirect(root));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> root() {
        return Commands.literal("uskills")
                .then(Commands.literal("info").executes(USCommands::info))
                .then(Commands.literal("points").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(-100_000, 100_000))
                                        .executes(ctx -> {
                                            // Brigadier has already limited amount to between
                                            // -100000 and 100000, so negative grants are accepted.
                                            int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                            for (ServerPlayer player : EntityArgument.getPlayers(ctx, "targets"))
                                                TreeManager.grantPoints(player, amount);
                                            // Returns 1 however many players were selected.
                                            return 1;
                                        }))))
                .then(Commands.literal("learn").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("node", ResourceLocationArgument.id())
                                        // Suggest every known node by its resource id.
                                        .suggests((context, builder) -> SharedSuggestionProvider.suggestResource(
                                                SkillTreeData.nodes().keySet(), builder))
                                        .executes(USCommands::learn))))
                .then(Commands.literal("reset").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("targets", EntityArgument.players()).executes(ctx -> {
                            for (ServerPlayer player : EntityArgument.getPlayers(ctx, "targets")) TreeManager.reset(player, true);
                            return 1;
                        })))
                .then(Commands.literal("nodes").executes(ctx -> {
                    // The count is both shown and returned: with 12 loaded nodes the command
                    // result is 12.
                    int count = SkillTreeData.nodes().size();
                    ctx.getSource().sendSuccess(() -> Component.translatable("command.ultimateskills.nodes", count), false);
                    return count;
                }));
    }

    private static int info(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, such as the server
        // console, so info works only for players.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        PlayerTree tree = TreeManager.of(player);
        ctx.getSource().sendSuccess(() -> Component.translatable("command.ultimateskills.info",
                tree.points(), tree.spent(), tree.learned().size()), false);
        for (ResourceLocation id : tree.learned()) {
            SkillNode node = SkillTreeData.node(id);
            // Falls back to the raw id when the node is unknown or has an empty title, so a
            // learned id that is gone from the data still lists.
            String title = node == null || node.title().isEmpty() ? id.toString() : node.title();
            ctx.getSource().sendSuccess(() -> Component.literal(" - " + title), false);
        }
        return 1;
    }

    private static int learn(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.getId(ctx, "node");
        // The id is checked before any player is touched, so an unknown id fails once with a
        // message and returns 0.
        if (SkillTreeData.node(id) == null) {
            ctx.getSource().sendFailure(Component.translatable("command.ultimateskills.unknown_node", id.toString()));
            return 0;
        }
        int done = 0;
        for (ServerPlayer player : EntityArgument.getPlayers(ctx, "targets")) {
            PlayerTree tree = TreeManager.of(player);
            // Players who already hold the node are skipped and not counted.
            if (tree.has(id)) continue;
            tree.learn(id);
            // These run after learn, so they work from a tree that already holds the node.
            TreeManager.refreshAttributes(player);
            TreeManager.sync(player);
            done++;
        }
        // Counts only players who newly learned the node: with three targets where one already has
        // it, the result is 2.
        return done;
    }
}
