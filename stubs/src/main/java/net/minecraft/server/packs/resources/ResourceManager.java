// Stand-in for Minecraft's ResourceManager: the data packs of a reload, in order, a later pack's file winning.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> packs;

    public ResourceManager(List<Path> packs) {
        this.packs = packs;
    }

    // Every file data/<ns>/<directory>/**/<name><suffix>, keyed by ns:<path below directory, suffix dropped>.
    public Map<ResourceLocation, Path> listResources(String directory, String suffix) {
        // Minecraft's listResources takes a predicate and keys each Resource by its full path with
        // directory and suffix; the keys here drop both and map to files.
        Map<ResourceLocation, Path> found = new LinkedHashMap<>();
        try {
            for (Path pack : packs) {
                Path data = pack.resolve("data");
                if (!Files.isDirectory(data)) continue;
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path namespace : namespaces.sorted().toList()) {
                        Path dir = namespace.resolve(directory);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(f -> f.toString().endsWith(suffix)).sorted().toList()) {
                                String path = dir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                                found.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(),
                                        path.substring(0, path.length() - suffix.length())), file);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
