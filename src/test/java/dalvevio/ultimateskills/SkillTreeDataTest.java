/*
 * Checks the node tree loaded from shipped data and from a test data pack written under
 * target/testgame/datapacks. removePack deletes that pack and reloads after each test, so later
 * tests see the 49 shipped nodes again.
 */
package dalvevio.ultimateskills;

import static dalvevio.ultimateskills.UltimateSkills.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dalvevio.ultimateskills.data.SkillNode;
import dalvevio.ultimateskills.data.SkillTreeData;
import dalvevio.ultimateskills.data.TreeValidator;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

class SkillTreeDataTest {
    private static final String PACK = "datapacks/test/data/ultimateskills/skilltree/nodes/";

    @AfterEach
    void removePack() {
        TestGame.delete(TestGame.DIR.resolve("datapacks"));
        TestGame.server().reload();
    }

    @Test
    void shippedTreeLoadsWholeWithEveryLinkTwoWay() {
        TestGame.client();
        assertEquals(49, SkillTreeData.nodes().size());
        assertTrue(SkillTreeData.node(id("awakening")).isRoot());
        // Every link must also appear on the node it points to. The failure message names the
        // one-way pair.
        SkillTreeData.nodes().forEach((key, node) -> {
            for (ResourceLocation link : node.connections()) assertTrue(SkillTreeData.node(link).connections().contains(key), key + " -> " + link);
        });
        SkillNode keystone = SkillTreeData.node(id("blade/keystone"));
        assertEquals(List.of(id("blade/notable")), keystone.connections());
        assertEquals(SkillNode.NodeType.KEYSTONE, keystone.type());
    }

    @Test
    void packNodeOverridesShippedOneAndBrokenFilesAreSkipped() {
        TestGame.write(PACK + "blade/mid.json", "{\"title\": \"Pack\", \"x\": 1, \"y\": 2}");
        TestGame.write(PACK + "extra.json", "{\"x\": 0, \"y\": -90, \"connections\": [\"ultimateskills:blade/keystone\"]}");
        TestGame.write(PACK + "nox.json", "{\"y\": 2}");
        TestGame.write(PACK + "broken.json", "{\"x\": ");
        // Four files are written: an override of blade/mid without connections, a new node linked
        // to the keystone, a node without x that is skipped, and broken JSON. Only extra adds to
        // the count, taking it from 49 to 50.
        String log = TestGame.output(() -> TestGame.server().reload());
        assertEquals(50, SkillTreeData.nodes().size());
        assertEquals("Pack", SkillTreeData.node(id("blade/mid")).title());
        // The pack's blade/mid has no connections key, yet it keeps blade/notable as its only
        // link.
        assertEquals(List.of(id("blade/notable")), SkillTreeData.node(id("blade/mid")).connections());
        // Extra's link to the keystone shows up on the keystone as well.
        assertTrue(SkillTreeData.node(id("blade/keystone")).connections().contains(id("extra")));
        assertNull(SkillTreeData.node(id("nox")));
        assertTrue(log.contains("Skipping node ultimateskills:nox"), log);
    }

    @Test
    void validatorWarnsOfNodeNoStartReaches() {
        TestGame.write(PACK + "island.json", "{\"x\": 500, \"y\": 500}");
        TestGame.server().reload();
        // island sits at 500,500 with no links, so it counts among the 50 nodes while only 49 are
        // reachable from the 1 root. onStarted is called directly with a new event so that its log
        // can be captured.
        String log = TestGame.output(() -> TreeValidator.onStarted(new ServerStartedEvent(TestGame.server())));
        assertTrue(log.contains("50 nodes, 1 roots, 49 reachable"), log);
        assertTrue(log.contains("Node ultimateskills:island is not reachable"), log);
    }
}
