// Stand-in for FML's ModConfig: one registered config file of a mod (its type, spec and file name).
package net.neoforged.fml.config;

import java.util.Locale;

public class ModConfig {
    public enum Type {
        CLIENT, SERVER
    }

    private final Type type;
    private final IConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, IConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }
}
