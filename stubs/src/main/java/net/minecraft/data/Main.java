// Stand-in for Minecraft's data run: loads the mods, gathers their providers and writes into the given folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        DataGenerator generator = new DataGenerator(new PackOutput(Path.of(args[0])));
        for (ModContainer mod : ModLoader.load(Path.of("target", "datagen"))) mod.getEventBus().post(new GatherDataEvent(generator));
        generator.run();
    }
}
