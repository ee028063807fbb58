// Stand-in for Mojang's brigadier (not served by any registry): a message text for command errors.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
