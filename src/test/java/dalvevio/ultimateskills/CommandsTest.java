/*
 * Drives the mod's chat commands through the shared test game's dispatcher as the player Dev, then
 * reads Dev's tree to check points, learning, reset, node counts and permission checks. Each test
 * starts with TestGame.fresh to give Dev a new tree and default config, because every test shares
 * one running server and player. The private run wraps TestGame.run so it can be called inside
 * lambdas that may not throw the checked CommandSyntaxException.
 */
package dalvevio.ultimateskills;

import static dalvevio.ultimateskills.UltimateSkills.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import org.junit.jupiter.api.Test;

import dalvevio.ultimateskills.config.USConfig;
import dalvevio.ultimateskills.skills.PlayerTree;
import dalvevio.ultimateskills.skills.TreeManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

class CommandsTest {
    @Test
    void infoShowsPointsSpentAndLearnedTitles() {
        PlayerTree tree = TestGame.fresh(2);
        TreeManager.learn(TestGame.dev(), id("awakening"));
        // Awakening's cost of 1 leaves 1 of the 2 starting points, and info returns 1 and reports
        // that count together with the learned node's title.
        String out = TestGame.output(() -> assertEquals(1, run("uskills info")));
        assertTrue(out.contains("1 points available, 1 spent, 1 nodes learned") && out.contains(" - Awakening"), out);
        assertEquals(1, tree.spent());
    }

    @Test
    void pointsAreCappedAndNegativeAmountsTakeAway() throws CommandSyntaxException {
        PlayerTree tree = TestGame.fresh(1);
        USConfig.COMMON.maxPoints.set(5);
        // With a cap of 5, adding 10 to 1 stops at 5. Then -3 gives 2, and -100 stops at 0 rather
        // than going negative.
        TestGame.run("uskills points @s 10");
        assertEquals(5, tree.points());
        TestGame.run("uskills points @s -3");
        assertEquals(2, tree.points());
        TestGame.run("uskills points Dev -100");
        assertEquals(0, tree.points());
        // 200000 is outside the amount argument's bounds and @x is not a valid selector, so both
        // fail at parse time before any points change.
        assertThrows(CommandSyntaxException.class, () -> TestGame.run("uskills points @s 200000"));
        assertThrows(CommandSyntaxException.class, () -> TestGame.run("uskills points @x 1"));
    }

    @Test
    void learnCountsOnlyPlayersWhoLackedTheNode() throws CommandSyntaxException {
        TestGame.fresh(0);
        ServerPlayer alex = TestGame.server().join("Alex");
        try {
            assertEquals(1, TestGame.run("uskills learn @s ultimateskills:blade/small"));
            // The first learn gives the node to Dev alone. The second targets everyone but returns
            // 1, because only Alex still lacked the node.
            assertEquals(1, TestGame.run("uskills learn @a ultimateskills:blade/small"));
            assertTrue(TreeManager.of(alex).has(id("blade/small")));
            // Learning applies the node's first bonus to its attribute, so Dev's value becomes
            // 1.3, checked to within 1e-9.
            assertEquals(1.3, TestGame.dev().getAttribute(TreeManager.node(id("blade/small")).bonuses().get(0).attribute()).getValue(), 1e-9);
            // An unknown node id makes the command return 0 and print an error instead of
            // throwing.
            String out = TestGame.output(() -> assertEquals(0, run("uskills learn @a ultimateskills:nope")));
            assertTrue(out.contains("No such node: ultimateskills:nope"), out);
        } finally {
            // Alex leaves in finally, so a failed assertion does not leave an extra player on the
            // shared server for later tests.
            TestGame.server().leave(alex);
        }
    }

    @Test
    void resetRefundsWhatWasSpent() throws CommandSyntaxException {
        PlayerTree tree = TestGame.fresh(3);
        TreeManager.learn(TestGame.dev(), id("awakening"));
        TreeManager.learn(TestGame.dev(), id("blade/small"));
        // ust is a second name for the same commands. reset empties the learned set and returns
        // every spent point, so points go back to the starting 3 and spent to 0.
        TestGame.run("ust reset @s");
        assertEquals(List.of(), List.copyOf(tree.learned()));
        assertEquals(3, tree.points());
        assertEquals(0, tree.spent());
    }

    @Test
    void nodesAnswersTheCountUnderBothNames() throws CommandSyntaxException {
        TestGame.fresh(0);
        // nodes returns the number of loaded nodes, which is 49 for the shipped tree.
        assertEquals(49, TestGame.run("uskills nodes"));
        assertEquals(49, TestGame.run("ust nodes"));
    }

    @Test
    void sourcesWithoutPermissionOrPlayerAreRefused() throws CommandSyntaxException {
        TestGame.fresh(0);
        // A source at permission level 0 is refused the three commands that change trees but may
        // still run info. The server's own source, which has no player, cannot run info.
        CommandSourceStack low = new CommandSourceStack(TestGame.server(), TestGame.dev()).withPermission(0);
        for (String command : List.of("uskills points @s 1", "uskills learn @s ultimateskills:awakening", "ust reset @s")) {
            assertThrows(CommandSyntaxException.class, () -> TestGame.server().getDispatcher().execute(command, low));
        }
        assertEquals(1, TestGame.server().getDispatcher().execute("uskills info", low));
        assertThrows(CommandSyntaxException.class, () -> TestGame.server().getDispatcher().execute("uskills info", TestGame.server().createCommandSourceStack()));
    }

    /**
     * Turns the checked exception into an AssertionError so run can be used inside the Runnable
     * that TestGame.output takes.
     */
    private static int run(String command) {
        try {
            return TestGame.run(command);
        } catch (CommandSyntaxException e) {
            throw new AssertionError(e);
        }
    }
}
