/*
 * Starts the shared test game and checks what startup leaves behind: the common config file with
 * its starting_points default of 1, one player online, a tree attachment on Dev and the shipped
 * awakening node loaded.
 */
package dalvevio.ultimateskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import dalvevio.ultimateskills.data.SkillTreeData;
import dalvevio.ultimateskills.registry.USAttachments;

class GameStartTest {
    @Test
    void startRegistersConfigBindsAttachmentAndLoadsTree() throws Exception {
        TestGame.client();
        assertTrue(Files.readString(TestGame.DIR.resolve("config/ultimateskills-common.toml")).contains("starting_points = 1"));
        assertEquals(1, TestGame.server().getPlayerList().getPlayers().size());
        assertTrue(TestGame.dev().getData(USAttachments.TREE.get()) != null);
        assertTrue(SkillTreeData.nodes().containsKey(UltimateSkills.id("awakening")));
    }
}
