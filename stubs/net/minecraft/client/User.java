// Stand-in for Minecraft's User: the signed-in account (this host plays offline as Dev).
package net.minecraft.client;

public record User(String getName) {
}
