/*
 * Data pack reload listener that reads every JSON file in the ffinjury/hurt_levels folder. It
 * passes them to HurtLevelRegistry and then clears InjuryStatusApplier's cache, so that no cached
 * status still reflects the old rules.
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

public final class HurtLevelDataReloadListener extends SimpleJsonResourceReloadListener {

    public static final String FOLDER = "ffinjury/hurt_levels";

    /**
     * Lenient parsing accepts relaxed JSON syntax in data files.
     */
    private static final Gson GSON = new GsonBuilder().setLenient().create();

    public HurtLevelDataReloadListener() {
        super(GSON, FOLDER);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler) {
        HurtLevelRegistry.reloadFromData(object);
        InjuryStatusApplier.invalidateCache();
    }
}
