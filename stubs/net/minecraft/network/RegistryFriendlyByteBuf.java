// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer that synced data travels in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
