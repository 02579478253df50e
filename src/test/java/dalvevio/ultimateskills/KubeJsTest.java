/*
 * Writes KubeJS scripts under the test game folder, reloads the server and reads SkillTreeData to
 * see how scripted nodes combine with the pack tree. removeScripts runs after each test and
 * reloads with the scripts gone, so scripted nodes do not reach later tests that share the one
 * server.
 */
package dalvevio.ultimateskills;

import static dalvevio.ultimateskills.UltimateSkills.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dalvevio.ultimateskills.data.SkillNode;
import dalvevio.ultimateskills.data.SkillTreeData;

import net.minecraft.resources.ResourceLocation;

class KubeJsTest {
    @AfterEach
    void removeScripts() {
        TestGame.delete(TestGame.DIR.resolve("kubejs"));
        TestGame.server().reload();
    }

    @Test
    void serverScriptNodesGoOverPackNodesWithBackLinksUntilTheScriptIsGone() {
        TestGame.write("kubejs/server_scripts/nodes.js", """
                Skills.node('extra').title('Extra').at(0, -90).connect('awakening').bonus('minecraft:generic.luck', 1).raw({cost: 2}).register()
                Skills.node('blade/small').title('Scripted').at(1, 1).connect('awakening').register()
                Skills.node('nox').title('No x').register()
                """);
        String log = TestGame.output(() -> TestGame.server().reload());
        // The third node has no position, so the reload logs that it is skipped. Extra gets cost 2
        // from raw alone, links to awakening, and awakening gains the reverse link. Redefining
        // blade/small replaces the pack node's title.
        assertTrue(log.contains("Skipping scripted node ultimateskills:nox"), log);
        SkillNode extra = SkillTreeData.node(id("extra"));
        assertEquals(2, extra.cost());
        assertEquals(List.of(id("awakening")), extra.connections());
        assertTrue(SkillTreeData.node(id("awakening")).connections().contains(id("extra")));
        assertEquals("Scripted", SkillTreeData.node(id("blade/small")).title());
        TestGame.delete(TestGame.DIR.resolve("kubejs"));
        TestGame.server().reload();
        // With the script folder deleted and the server reloaded, extra is gone and the count is
        // back to the 49 shipped nodes.
        assertNull(SkillTreeData.node(id("extra")));
        assertEquals(49, SkillTreeData.nodes().size());
    }

    @Test
    void rawMergesKeysAndReplacesArrays() {
        TestGame.write("kubejs/server_scripts/raw.js", """
                Skills.node('raw').at(5, 5).cost(1).connect('awakening')
                    .raw({connections: ['ultimateskills:fury/small'], cost: 3, type: 'notable'}).register()
                """);
        TestGame.server().reload();
        SkillNode node = SkillTreeData.node(id("raw"));
        // Keys set through raw win over the builder calls: its connections array replaces the link
        // from connect, cost 3 overrides cost(1), and type selects NOTABLE.
        assertEquals(List.of(id("fury/small")), node.connections());
        assertEquals(3, node.cost());
        assertEquals(SkillNode.NodeType.NOTABLE, node.type());
    }

    @Test
    void startupScriptsOnlyWarn() {
        TestGame.write("kubejs/startup_scripts/early.js", "Skills.node('early').at(0, 0).register()");
        // A node built in a startup script writes a warning naming STARTUP scripts to the log. The
        // test checks only for that warning.
        String log = TestGame.output(() -> ScriptManager.load(ScriptType.STARTUP, TestGame.DIR));
        assertTrue(log.contains("called from STARTUP scripts"), log);
    }

    @Test
    void bareIdsGoInTheModNamespace() {
        // parse puts a bare id in the mod's namespace and keeps an explicit namespace as given.
        assertEquals(id("extra"), UltimateSkills.parse("extra"));
        assertEquals(ResourceLocation.fromNamespaceAndPath("minecraft", "luck"), UltimateSkills.parse("minecraft:luck"));
    }
}
