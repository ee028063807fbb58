package com.bratedex.ffinjury.injury;

import com.bratedex.ffinjury.FFInjury;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/**
 * Master registry for all injury definitions.
 *
 * <p>Two sources of truth:</p>
 * <ul>
 *   <li><b>Code</b> ({@link #register}) — persists across datapack reloads.</li>
 *   <li><b>Data</b> — datapack JSON files passed to {@link #reloadFromData}.</li>
 * </ul>
 *
 * <p>Built-in injuries are seeded in code so the mod works out of the box before any
 * datapack edits. Each can be overridden via a matching JSON file.</p>
 */
public final class InjuryRegistry {

    /**
     * CODE_REGISTERED survives datapack reloads. ACTIVE is what every lookup reads, and a reload
     * rebuilds it.
     */
    private static final Map<String, InjuryDefinition> CODE_REGISTERED = new ConcurrentHashMap<>();
    private static final Map<String, InjuryDefinition> ACTIVE = new ConcurrentHashMap<>();

    static {
        // Seeding must run before rebuildActive, or lookups would see an empty registry until the
        // first reload.
        seedDefaults();
        rebuildActive();
    }

    private InjuryRegistry() {
    }

    private static void seedDefaults() {
        List<InjuryDefinition> defaults = List.of(
                new InjuryDefinition("twisted_ankle", "Twisted Ankle", "minecraft:leather_boots"),
                new InjuryDefinition("ankle_fracture", "Ankle Fracture", "minecraft:iron_boots"),
                new InjuryDefinition("broken_leg", "Broken Leg", "minecraft:netherite_boots"),
                new InjuryDefinition("bruised_ribs", "Bruised Ribs", "minecraft:leather_chestplate"),
                new InjuryDefinition("broken_ribs", "Broken Ribs", "minecraft:iron_chestplate"),
                new InjuryDefinition("concussion", "Concussion", "minecraft:golden_helmet"),
                new InjuryDefinition("bleeding", "Bleeding", "minecraft:redstone"),
                new InjuryDefinition("burn", "Burn", "minecraft:blaze_powder")
        );
        for (InjuryDefinition d : defaults) {
            // On a duplicate id in the list, the first entry is kept.
            CODE_REGISTERED.putIfAbsent(d.getId(), d);
        }
    }

    // ------------------------------------------------------------------
    // Code registration
    // ------------------------------------------------------------------

    /**
     * Register a programmatic definition. It becomes active immediately; on a datapack
     * reload a JSON file with the same id replaces it.
     */
    public static void register(InjuryDefinition definition) {
        if (definition == null) return;
        // Written to both maps: ACTIVE so the definition is live now, CODE_REGISTERED so it
        // returns after every reload. The next reload lets a same-id JSON file replace it.
        CODE_REGISTERED.put(definition.getId(), definition);
        ACTIVE.put(definition.getId(), definition);
        FFInjury.LOGGER.debug("Registered injury definition: {}", definition.getId());
    }

    public static void register(String id, String displayName, ResourceLocation iconItemId) {
        register(new InjuryDefinition(id, displayName, iconItemId));
    }

    public static void register(String id, String displayName, String iconItemId) {
        register(new InjuryDefinition(id, displayName, iconItemId));
    }

    /**
     * The {@code maxTiers} parameter is ignored; the tier ceiling comes from the config.
     */
    @Deprecated
    public static void register(String id, String displayName, ResourceLocation iconItemId, int maxTiers) {
        // maxTiers is dropped; getMaxTiers reads the config instead.
        register(id, displayName, iconItemId);
    }

    @Deprecated
    public static void register(String id, String displayName, String iconItemId, int maxTiers) {
        register(id, displayName, iconItemId);
    }

    // ------------------------------------------------------------------
    // Data-driven reload
    // ------------------------------------------------------------------

    /**
     * Rebuild the active map from code registrations plus datapack JSON files.
     * Data definitions replace code definitions with the same id.
     */
    public static void reloadFromData(Map<ResourceLocation, JsonElement> files) {
        // Code definitions go in first so that data with the same id replaces them. Among files, a
        // later entry with the same normalized id wins.
        Map<String, InjuryDefinition> next = new LinkedHashMap<>();
        next.putAll(CODE_REGISTERED);
        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            ResourceLocation loc = entry.getKey();
            // Each file is caught on its own, so one bad file is logged and skipped while the rest
            // still load.
            try {
                if (!entry.getValue().isJsonObject()) {
                    FFInjury.LOGGER.warn("Ignoring non-object injury data file {}", loc);
                    continue;
                }
                JsonObject obj = entry.getValue().getAsJsonObject();
                String id = idFromLocation(loc);
                InjuryDefinition parsed = InjuryDefinition.parseJson(id, obj);
                // Keyed by the normalized id so lookups through get() match.
                next.put(parsed.getId(), parsed);
            } catch (Exception e) {
                FFInjury.LOGGER.warn("Failed to parse injury data file {}", loc, e);
            }
        }
        ACTIVE.clear();
        ACTIVE.putAll(next);
        // The datapack count is every file passed in, skipped ones included.
        FFInjury.LOGGER.info("Injury registry loaded with {} definitions ({} from datapacks)",
                ACTIVE.size(), files.size());
    }

    /**
     * Files in the ffinjury namespace map to bare ids, so "ffinjury:twisted_ankle" overrides the
     * built-in "twisted_ankle". Other namespaces keep their full id.
     */
    public static String idFromLocation(ResourceLocation loc) {
        // "ffinjury:twisted_ankle" → "twisted_ankle"
        // "mymod:foo" → "mymod:foo"
        if (FFInjury.MODID.equals(loc.getNamespace())) {
            return loc.getPath().toLowerCase(Locale.ROOT);
        }
        return loc.toString().toLowerCase(Locale.ROOT);
    }

    private static void rebuildActive() {
        ACTIVE.clear();
        ACTIVE.putAll(CODE_REGISTERED);
    }

    // ------------------------------------------------------------------
    // Lookup
    // ------------------------------------------------------------------

    public static Optional<InjuryDefinition> get(String id) {
        if (id == null || id.isBlank()) return Optional.empty();
        // Input is normalized the same way the constructor normalizes ids. A namespaced
        // "ffinjury:x" does not find the bare "x".
        return Optional.ofNullable(ACTIVE.get(id.trim().toLowerCase(Locale.ROOT)));
    }

    /** True if the id is currently in the active registry. */
    public static boolean isRegistered(String id) {
        return get(id).isPresent();
    }

    public static Collection<InjuryDefinition> all() {
        // These are read-only views of ACTIVE, not snapshots, so they change on the next reload or
        // register().
        return Collections.unmodifiableCollection(ACTIVE.values());
    }

    public static Collection<String> allIds() {
        return Collections.unmodifiableCollection(ACTIVE.keySet());
    }

    /**
     * Generic fallback definition for an unknown injury id. Not stored in the registry.
     */
    public static InjuryDefinition fallback(String rawId) {
        // Null or blank input maps to "unknown". A null display name lets the constructor prettify
        // the id.
        String id = (rawId == null || rawId.isBlank()) ? "unknown" : rawId.trim().toLowerCase(Locale.ROOT);
        return new InjuryDefinition(id, null, Items.PAPER.builtInRegistryHolder().key().location());
    }
}
