// Stand-in for Minecraft's PlayerList: who is online, logging in and respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PlayerList {
    private final MinecraftServer server;
    private final Level clientLevel;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server, Level clientLevel) {
        this.server = server;
        this.clientLevel = clientLevel;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getName().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Makes the player (and its client copy) from saved data, then fires the login event and syncs. */
    public ServerPlayer login(String name, CompoundTag saved) {
        ServerPlayer player = new ServerPlayer(server, name, new LocalPlayer(clientLevel, name));
        player.load(saved);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncAll(player);
        return player;
    }

    public CompoundTag logout(ServerPlayer player) {
        players.remove(player);
        player.discard();
        return player.save();
    }

    /** A dead player is replaced by a new one at full health, with the Clone event fired between them. */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer fresh = new ServerPlayer(server, dead.getName().getString(), dead.getClientPlayer());
        fresh.setGameMode(dead.getGameMode());
        players.set(players.indexOf(dead), fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, dead, true));
        syncAll(fresh);
        return fresh;
    }

    private static void syncAll(ServerPlayer player) {
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES.values()) {
            sync(player, type);
        }
    }

    private static <T> void sync(ServerPlayer player, AttachmentType<T> type) {
        player.syncData(() -> type);
    }
}
