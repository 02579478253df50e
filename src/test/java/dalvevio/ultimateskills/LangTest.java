/*
 * Runs the data generator's Main into target/testgame/generated once the game has started, then
 * parses the two generated lang files. English must hold 111 keys and Spanish exactly the same key
 * set, so a key added to only one language fails here. Three sample values are checked as well.
 */
package dalvevio.ultimateskills;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LangTest {
    @Test
    void dataRunWritesEnglishAndSpanishWithTheSameKeys() throws Exception {
        TestGame.client();
        Path out = TestGame.DIR.resolve("generated");
        net.minecraft.data.Main.main(new String[] {out.toString()});
        JsonObject en = JsonParser.parseString(Files.readString(out.resolve("assets/ultimateskills/lang/en_us.json"))).getAsJsonObject();
        JsonObject es = JsonParser.parseString(Files.readString(out.resolve("assets/ultimateskills/lang/es_es.json"))).getAsJsonObject();
        assertEquals(111, en.size());
        assertEquals(en.keySet(), es.keySet());
        assertEquals("Skill Bonsai", en.get("screen.ultimateskills.tree").getAsString());
        assertEquals("Bonsái de habilidades", es.get("screen.ultimateskills.tree").getAsString());
        assertEquals("%s nodes loaded", en.get("command.ultimateskills.nodes").getAsString());
    }
}
