// Stand-in for KubeJS's script manager: loads the plugins and runs a script type's folder with Mozilla Rhino.
package dev.latvian.mods.kubejs.script;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.WrapFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dev.latvian.mods.kubejs.plugin.ClassFilter;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;

public class ScriptManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("KubeJS");
    private static final ClassFilter FILTER = new ClassFilter();
    private static List<KubeJSPlugin> plugins;

    public static void load(ScriptType type, Path gameDir) {
        List<Path> files = List.of();
        try {
            if (plugins == null) {
                plugins = new ArrayList<>();
                for (URL url : Collections.list(ScriptManager.class.getClassLoader().getResources("kubejs.plugins.txt"))) {
                    try (InputStream in = url.openStream()) {
                        for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                            line = line.replaceAll("#.*", "").trim();
                            if (!line.isEmpty()) plugins.add((KubeJSPlugin) Class.forName(line).getConstructor().newInstance());
                        }
                    }
                }
                plugins.forEach(p -> p.registerClasses(FILTER));
            }
            Path dir = gameDir.resolve("kubejs").resolve(type.folder());
            if (Files.isDirectory(dir)) {
                try (Stream<Path> list = Files.list(dir)) {
                    // Only .js files directly in the folder are read, in path order; KubeJS also
                    // reads subfolders and orders files by their priority header.
                    files = list.filter(f -> f.toString().endsWith(".js")).sorted().toList();
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BindingRegistry bindings = new BindingRegistry(type);
        plugins.forEach(p -> p.registerBindings(bindings));
        try (Context cx = Context.enter()) {
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setClassShutter(FILTER);
            cx.setWrapFactory(new ContextWraps());
            Scriptable scope = cx.initStandardObjects();
            bindings.bindings.forEach((k, v) -> ScriptableObject.putProperty(scope, k, Context.javaToJS(v, scope)));
            for (Path f : files) {
                String name = f.getFileName().toString();
                try {
                    cx.evaluateString(scope, Files.readString(f), name, 1, null);
                    LOGGER.info("Loaded {}/{}", type.folder(), name);
                } catch (Exception e) {
                    LOGGER.error("Error in {}: {}", name, e.getMessage());
                }
            }
        }
    }

    // Java methods taking the fork's Context first get it prepended to the script's arguments.
    private static class ContextWraps extends WrapFactory {
        @Override
        public Scriptable wrapAsJavaObject(Context cx, Scriptable scope, Object object, Class<?> type) {
            return new NativeJavaObject(scope, object, type) {
                @Override
                public Object get(String name, Scriptable start) {
                    Object member = super.get(name, start);
                    if (!(member instanceof Callable f)) return member;
                    for (Method m : object.getClass().getMethods()) {
                        if (m.getName().equals(name) && m.getParameterCount() > 0
                                && m.getParameterTypes()[0] == dev.latvian.mods.rhino.Context.class) {
                            return (Callable) (c, s, self, args) -> {
                                Object[] all = new Object[args.length + 1];
                                all[0] = new dev.latvian.mods.rhino.Context(c);
                                System.arraycopy(args, 0, all, 1, args.length);
                                return f.call(c, s, self, all);
                            };
                        }
                    }
                    return member;
                }
            };
        }
    }
}
