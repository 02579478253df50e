// Stand-in for FML's mod loader: finds the mods on the class path, builds them and posts the mod-bus start-up events.
package net.neoforged.fml;

import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static List<ModContainer> mods;
    private static List<Path> roots;

    private ModLoader() {}

    // Loads once per process; a later call hands back the same mods.
    public static synchronized List<ModContainer> load(Path gameDir) {
        if (mods != null) return mods;
        mods = new ArrayList<>();
        roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Path toml = Path.of(url.toURI());
                Path root = toml.getParent().getParent();
                roots.add(root);
                Matcher matcher = MOD_ID.matcher(Files.readString(toml));
                while (matcher.find()) mods.add(construct(matcher.group(1), root, gameDir));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        ScriptManager.load(ScriptType.STARTUP, gameDir);
        for (ModContainer mod : mods) {
            // One RegisterEvent serves every registry, where NeoForge posts one per registry, and
            // key mappings are posted here even though NeoForge posts them only on the client.
            mod.getEventBus().post(new RegisterEvent());
            mod.getEventBus().post(new RegisterPayloadHandlersEvent());
            mod.getEventBus().post(new RegisterKeyMappingsEvent());
        }
        return mods;
    }

    // The resource roots the mods were found in, for the server's packs.
    public static List<Path> modRoots() {
        return roots;
    }

    private static ModContainer construct(String modId, Path root, Path gameDir) throws IOException, ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId, modBus, gameDir.resolve("config"));
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            // Only the (IEventBus, ModContainer) constructor is tried, while FML also accepts
            // other combinations such as no arguments, either one alone, or Dist.
            if (mod != null && mod.value().equals(modId)) type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Only subscribers that list CLIENT are registered, as if always on a client, whereas
            // FML picks by the side actually running.
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        return container;
    }
}
