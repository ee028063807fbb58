/*
 * Data pack reload listener for the ffinjury/injuries folder: it reloads InjuryRegistry from the
 * parsed files and then rebuilds the caches that depend on it.
 */
package com.bratedex.ffinjury.injury;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * SimpleJsonResourceReloadListener that reloads injury definitions from:
 *   data/<namespace>/ffinjury/injuries/*.json
 */
public final class InjuryDataReloadListener extends SimpleJsonResourceReloadListener {

    public static final String FOLDER = "ffinjury/injuries";

    /**
     * Lenient parsing accepts relaxed JSON syntax in data files.
     */
    private static final Gson GSON = new GsonBuilder().setLenient().create();

    public InjuryDataReloadListener() {
        super(GSON, FOLDER);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler) {
        // The order matters: DamageInjuryTables.reload reads InjuryRegistry.all(), so the registry
        // has to be refreshed first, and the status cache is cleared last.
        InjuryRegistry.reloadFromData(object);
        DamageInjuryTables.reload();
        InjuryStatusApplier.invalidateCache();
    }
}
