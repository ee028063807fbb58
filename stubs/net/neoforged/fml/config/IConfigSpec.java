// Stand-in for FML's IConfigSpec: what a config file needs from the spec of its values.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
    /** Every value at its default, each entry and section with its comment, in definition order. */
    CommentedConfig createDefaultConfig();

    /** Takes each value's setting from the read file (a missing or failing entry keeps its default); marks the spec loaded. */
    void acceptConfig(UnmodifiableConfig data, String source);
}
