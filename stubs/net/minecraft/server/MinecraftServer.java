// Stand-in for Minecraft's integrated server: game time, players, commands, data reload and next-tick tasks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    private long gameTime;
    private final Level overworld = new Level(false, () -> gameTime);
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final ResourceManager resourceManager;
    private final StringBuilder output = new StringBuilder();

    /** Data comes from the mods' resource roots, then each pack folder in the data pack folder. */
    public MinecraftServer(Level clientLevel, List<Path> modRoots, Path datapacks) {
        this.playerList = new PlayerList(this, clientLevel);
        this.resourceManager = new ResourceManager(modRoots, datapacks);
    }

    /** Collects the reload listeners and commands, then loads the data. */
    public void start() {
        reloadListeners.addAll(NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners());
        reloadResources();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public void reloadResources() {
        reloadListeners.forEach(listener -> listener.reload(resourceManager, ProfilerFiller.INACTIVE));
    }

    public Level overworld() {
        return overworld;
    }

    public long getGameTime() {
        return gameTime;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** Runs the task at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued before this tick, advances time, then ticks each player and fires its tick event. */
    public void tickServer() {
        for (int pending = tasks.size(); pending > 0; pending--) tasks.poll().run();
        gameTime++;
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            player.tick();
            if (!player.isRemoved()) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    /** Text for the console: feedback, chat and action-bar messages. */
    public void print(String line) {
        output.append(line).append('\n');
    }

    public String takeOutput() {
        String text = output.toString();
        output.setLength(0);
        return text;
    }
}
