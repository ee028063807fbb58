// Stand-in for Minecraft's DeltaTracker: the frame timing handed to GUI layers (none of them reads it here).
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
