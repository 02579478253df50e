/*
 * Exercises the skill tree screen through the shared client, together with the learn rules behind
 * it. The click helper renders a frame at the mouse position and then clicks there.
 * learnRulesEachRefuseInTheirOwnCase swaps in a small client node map and syncs the server's nodes
 * back in finally.
 */
package dalvevio.ultimateskills;

import static dalvevio.ultimateskills.UltimateSkills.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import dalvevio.ultimateskills.client.screen.SkillTreeScreen;
import dalvevio.ultimateskills.config.USConfig;
import dalvevio.ultimateskills.data.SkillNode;
import dalvevio.ultimateskills.data.SkillTreeData;
import dalvevio.ultimateskills.network.ClientTree;
import dalvevio.ultimateskills.network.USNetwork;
import dalvevio.ultimateskills.skills.PlayerTree;
import dalvevio.ultimateskills.skills.TreeManager;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

class ScreenTest {
    @Test
    void keyOpensTheTreeOnlyWhenNoScreenIsOpen() {
        TestGame.fresh(0);
        Minecraft client = TestGame.client();
        KeyMapping.click(GLFW.GLFW_KEY_K);
        client.tick();
        SkillTreeScreen open = assertInstanceOf(SkillTreeScreen.class, client.screen);
        // K opens the tree when no screen is up. A second press while the tree is open keeps the
        // same instance rather than opening a new one.
        KeyMapping.click(GLFW.GLFW_KEY_K);
        client.tick();
        assertSame(open, client.screen);
    }

    @Test
    void clickLearnsAReachableNodeAndLeavesALockedOne() {
        TestGame.fresh(1);
        Minecraft client = TestGame.client();
        client.setScreen(new SkillTreeScreen());
        // This click must not learn blade/keystone, whose only link is blade/notable, which is not
        // learned yet.
        click(client, 540, 180);
        assertFalse(TreeManager.of(TestGame.dev()).has(id("blade/keystone")));
        // Learning awakening shows on both the server tree and the client player's copy, with 0
        // points left on the client.
        click(client, 320, 180);
        assertTrue(TreeManager.of(TestGame.dev()).has(id("awakening")));
        assertTrue(TreeManager.of(client.player).has(id("awakening")));
        assertEquals(0, TreeManager.of(client.player).points());
        // With the single point spent, this click cannot learn blade/small.
        click(client, 390, 180);
        assertFalse(TreeManager.of(TestGame.dev()).has(id("blade/small")));
    }

    @Test
    void learnRulesEachRefuseInTheirOwnCase() {
        ServerPlayer dev = TestGame.dev();
        PlayerTree tree = TestGame.fresh(2);
        Map<ResourceLocation, SkillNode> nodes = new LinkedHashMap<>();
        // r is a start node. a links to r, requires r and needs level 5. b links to r but requires
        // x, which is not in the map. c has no links at all.
        nodes.put(id("r"), node(SkillNode.NodeType.START, 0, List.of(), List.of()));
        nodes.put(id("a"), node(SkillNode.NodeType.MINOR, 5, List.of(id("r")), List.of(id("r"))));
        nodes.put(id("b"), node(SkillNode.NodeType.MINOR, 0, List.of(id("r")), List.of(id("x"))));
        nodes.put(id("c"), node(SkillNode.NodeType.MINOR, 0, List.of(), List.of()));
        // canLearn sees these nodes here instead of the shipped tree, which is why finally syncs
        // the server's nodes back.
        ClientTree.accept(nodes);
        try {
            assertTrue(TreeManager.canLearn(dev, id("r")));
            assertFalse(TreeManager.canLearn(dev, id("a")), "no learned link, required node missing");
            tree.learn(id("r"));
            // Once r is learned, a is linked, but Dev's level 0 is short of 5. Creative mode
            // passes the level check, and so does reaching level 5 in survival.
            assertFalse(TreeManager.canLearn(dev, id("a")), "level short");
            dev.setGameMode(GameType.CREATIVE);
            assertTrue(TreeManager.canLearn(dev, id("a")));
            dev.setGameMode(GameType.SURVIVAL);
            dev.experienceLevel = 5;
            assertTrue(TreeManager.canLearn(dev, id("a")));
            tree.setPoints(1);
            // One point is below the cost of 2 fixed by the node helper.
            assertFalse(TreeManager.canLearn(dev, id("a")), "points short of cost");
            assertFalse(TreeManager.canLearn(dev, id("b")), "required node missing");
            assertFalse(TreeManager.canLearn(dev, id("c")), "not linked, not a root");
            assertFalse(TreeManager.canLearn(dev, id("r")), "already learned");
            tree.setPoints(2);
            USConfig.COMMON.enabled.set(false);
            // Points are enough again, so turning the mod off is the only reason a is refused.
            assertFalse(TreeManager.canLearn(dev, id("a")), "disabled");
        } finally {
            dev.setGameMode(GameType.SURVIVAL);
            USNetwork.syncNodes(dev);
            // fresh(0) also sets enabled back to true, which this test turned off.
            TestGame.fresh(0);
        }
    }

    @Test
    void syncedNodesReachTheClientInServerOrder() {
        // A stale node is planted first, so the check shows syncNodes replaces the client map and
        // keeps the server's key order.
        ClientTree.accept(Map.of(id("stale"), node(SkillNode.NodeType.START, 0, List.of(), List.of())));
        USNetwork.syncNodes(TestGame.dev());
        assertEquals(List.copyOf(SkillTreeData.nodes().keySet()), List.copyOf(ClientTree.nodes().keySet()));
        assertEquals(SkillTreeData.node(id("fury/notable")), ClientTree.node(id("fury/notable")));
    }

    private static void click(Minecraft client, int x, int y) {
        client.render(x, y);
        client.screen.mouseClicked(x, y, 0);
    }

    /**
     * Builds a bare node at 0,0 with a book icon. Only type, level, links and requires vary, and
     * the fixed 2 is the cost that one point falls short of.
     */
    private static SkillNode node(SkillNode.NodeType type, int level, List<ResourceLocation> links, List<ResourceLocation> requires) {
        return new SkillNode("", "", List.of(), Items.BOOK, type, 0, 0, 2, level, links, requires, List.of(), List.of());
    }
}
