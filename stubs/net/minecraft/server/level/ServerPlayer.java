// Stand-in for Minecraft's ServerPlayer: the server's player, its saved data, respawn and data sync.
package net.minecraft.server.level;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final Player client;
    private GameType gameMode = GameType.SURVIVAL;

    /** The client player is the copy that synced data is sent to. */
    public ServerPlayer(MinecraftServer server, String name, Player client) {
        super(server.overworld(), name);
        this.server = server;
        this.client = client;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public Player getClientPlayer() {
        return client;
    }

    public GameType getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        gameMode.updatePlayerAbilities(getAbilities());
        gameMode.updatePlayerAbilities(client.getAbilities());
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        server.print((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    @Override
    protected void die(DamageSource source) {
        super.die(source);
        server.print(getName().getString() + " died (" + source.getMsgId() + ")");
        // Respawns at once, whereas in Minecraft the player stays dead until the client asks to
        // respawn.
        server.getPlayerList().respawn(this);
    }

    /** Sends the attachment through its stream codec to the client player's copy. */
    public <T> void syncData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        if (attachment.syncCodec() == null) return;
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        attachment.syncCodec().encode(buffer, getData(type));
        client.setData(attachment, attachment.syncCodec().decode(buffer));
    }

    /**
     * Saves only health, level and game mode plus attachments; Minecraft's player save also holds
     * position, inventory and more.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putFloat("Health", getHealth());
        tag.putInt("XpLevel", experienceLevel);
        tag.putInt("playerGameType", gameMode.ordinal());
        saveAttachments(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        experienceLevel = tag.getInt("XpLevel");
        // An id outside the enum throws here, whereas Minecraft's GameType lookup falls back to a
        // default mode.
        setGameMode(GameType.values()[tag.getInt("playerGameType")]);
        loadAttachments(tag);
    }
}
