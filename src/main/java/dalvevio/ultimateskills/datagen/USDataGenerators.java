package dalvevio.ultimateskills.datagen;

import dalvevio.ultimateskills.UltimateSkills;
import dalvevio.ultimateskills.datagen.providers.USLangProvider;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/** Mod-bus hook that adds the mod's data providers to a data run. */
@EventBusSubscriber(modid = UltimateSkills.MODID, bus = EventBusSubscriber.Bus.MOD)
public final class USDataGenerators {
    private USDataGenerators() {}

    @SubscribeEvent
    public static void onGatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        // Lang files are client assets, so they are only generated with the client side.
        generator.addProvider(event.includeClient(), new USLangProvider(output, "en_us"));
        generator.addProvider(event.includeClient(), new USLangProvider(output, "es_es"));
    }
}
