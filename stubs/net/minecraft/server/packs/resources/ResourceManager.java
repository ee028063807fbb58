// Stand-in for Minecraft's ResourceManager: the mod's own data first, then each world data pack folder.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> modRoots;
    private final Path datapacks;

    /** The mods' resource roots, then each pack folder in the data pack folder, read anew on every listing. */
    public ResourceManager(List<Path> modRoots, Path datapacks) {
        this.modRoots = modRoots;
        this.datapacks = datapacks;
    }

    /** Every file under data/<namespace>/<folder>/ with the suffix, as namespace:folder/path, later packs last. */
    public Map<ResourceLocation, Path> listResources(String folder, String suffix) {
        Map<ResourceLocation, Path> found = new LinkedHashMap<>();
        List<Path> packRoots = new ArrayList<>(modRoots);
        if (Files.isDirectory(datapacks)) packRoots.addAll(list(datapacks));
        for (Path root : packRoots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            for (Path namespaceDir : list(data)) {
                Path dir = namespaceDir.resolve(folder);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(suffix)).sorted().toList()) {
                        String path = folder + "/" + dir.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.tryParse(namespaceDir.getFileName() + ":" + path);
                        if (id != null) found.put(id, file);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return found;
    }

    private static List<Path> list(Path dir) {
        try (Stream<Path> entries = Files.list(dir)) {
            return entries.filter(Files::isDirectory).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
