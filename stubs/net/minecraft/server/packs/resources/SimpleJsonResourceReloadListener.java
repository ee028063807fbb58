// Stand-in for Minecraft's SimpleJsonResourceReloadListener: parses data/<ns>/<folder>/**/*.json and applies them.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the whole reload in one synchronous call, reading and then applying. In the game, the
 * listener prepares off-thread and applies after a barrier. The profiler here is only passed on to
 * apply.
 */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    public void reload(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> parsed = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, Path> entry : resourceManager.listResources(directory, ".json").entrySet()) {
            String path = entry.getKey().getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(entry.getKey().getNamespace(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader reader = Files.newBufferedReader(entry.getValue())) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json == null) throw new IllegalArgumentException("empty file");
                parsed.put(id, json);
            } catch (Exception e) {
                // As in the game, only the top pack's file counts: a broken override leaves the id out.
                parsed.remove(id);
                LOGGER.warn("Couldn't parse data file {} from {}: {}", id, entry.getValue(), e.getMessage());
            }
        }
        apply(parsed, resourceManager, profiler);
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager,
                                  ProfilerFiller profiler);
}
