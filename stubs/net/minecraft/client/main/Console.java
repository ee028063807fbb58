// Stand-in for the game itself: a console that boots the mod through the stand-in loader as a client with
// its integrated server, logs the player Dev in, and plays the game's part for each typed line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Console {
    private static final String PLAYER = "Dev";
    private static Console started;

    static {
        // The game's log lines go to standard output, at info level even inside a quiet Maven run.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
    }

    private final Path gameDir;
    private final ModLoader loader;
    private final MinecraftServer server;
    private final Minecraft minecraft = Minecraft.getInstance();
    private final List<LayeredDraw.Layer> guiLayers;

    private Console(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        Bootstrap.bootStrap();
        loader = new ModLoader(Dist.CLIENT);
        for (var registry : BuiltInRegistries.REGISTRIES) {
            loader.postEvent(new RegisterEvent(registry));
        }
        loader.loadConfigs(gameDir, false);
        loader.postEvent(new FMLCommonSetupEvent());
        loader.postEvent(new FMLClientSetupEvent());
        RegisterGuiLayersEvent layers = new RegisterGuiLayersEvent();
        loader.postEvent(layers);
        guiLayers = layers.getModLayers();
        server = new MinecraftServer(new Level(true, this::gameTime), loader.getRoots(),
                gameDir.resolve("world").resolve("datapacks"));
        server.start();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        ServerPlayer player = server.getPlayerList().login(PLAYER, new CompoundTag());
        minecraft.player = (LocalPlayer) player.getClientPlayer();
        server.print(PLAYER + " joined the game");
    }

    /** Boots the game once per process, in the given game directory. */
    public static synchronized Console start(Path gameDir) throws Exception {
        if (started != null) throw new IllegalStateException("The game is already running");
        started = new Console(gameDir);
        return started;
    }

    private long gameTime() {
        return server.getGameTime();
    }

    public ServerPlayer player() {
        return server.getPlayerList().getPlayerByName(PLAYER);
    }

    /** Text printed since the last call: command feedback, messages and what the line printed. */
    public String output() {
        return server.takeOutput();
    }

    /** Runs one typed line and answers what it printed. */
    public String run(String line) {
        try {
            execute(line.stripLeading());
        } catch (RuntimeException e) {
            server.print("[error] " + e.getMessage());
        }
        return output();
    }

    private void execute(String line) {
        ServerPlayer player = player();
        String[] args = line.split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(new CommandSourceStack(server, player, 4), line);
            return;
        }
        switch (args[0]) {
            case "complete" -> server.print(String.join(", ",
                    server.getCommands().complete(new CommandSourceStack(server, player, 4), rest)));
            case "damage" -> {
                DamageSource source = player.damageSources().source(ResourceLocation.parse(args[1]));
                if (source == null) throw new IllegalArgumentException("Unknown damage type " + args[1]);
                player.hurt(source, Float.parseFloat(args[2]));
                printHealth();
            }
            case "heal" -> {
                player.heal(Float.parseFloat(args[1]));
                printHealth();
            }
            case "tick" -> {
                int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 1;
                for (int i = 0; i < ticks; i++) server.tickServer();
                server.print("Game time " + server.getGameTime());
            }
            case "use" -> use(player, args[1]);
            case "sleep" -> {
                // Only the wake-up event is posted: no bed is entered and no night passes, unlike
                // sleeping in the game, so listeners see the wake-up alone.
                NeoForge.EVENT_BUS.post(new PlayerWakeUpEvent(player, false, true));
                server.print(PLAYER + " slept through the night");
            }
            case "xp" -> {
                player.experienceLevel = Integer.parseInt(args[1]);
                server.print("Experience level " + player.experienceLevel);
            }
            case "gamemode" -> {
                player.setGameMode(GameType.valueOf(args[1].toUpperCase()));
                server.print("Game mode " + player.getGameMode().name().toLowerCase());
            }
            case "relog" -> {
                CompoundTag saved = server.getPlayerList().logout(player);
                server.print("Saved " + saved);
                minecraft.player = (LocalPlayer) server.getPlayerList().login(PLAYER, saved).getClientPlayer();
                server.print(PLAYER + " joined the game");
            }
            case "status" -> status(player);
            case "hud" -> {
                GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
                // The mod layers are drawn once, with DeltaTracker.ZERO, into fresh graphics whose
                // calls are then printed; the game draws them every frame with real frame timing.
                guiLayers.forEach(layer -> layer.render(graphics, DeltaTracker.ZERO));
                printCalls(graphics);
            }
            case "inventory" -> inventory(args);
            case "close" -> {
                minecraft.setScreen(null);
                server.print("Screen closed");
            }
            case "tab" -> {
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.values()) {
                    server.print(tab.getDisplayName().getString() + " (icon " + tab.getIconItem().getHoverName().getString()
                            + "): " + tab.getDisplayItems().stream()
                            .map(stack -> stack.getHoverName().getString()).collect(Collectors.joining(", ")));
                }
            }
            case "configscreen" -> {
                for (ModContainer mod : loader.getMods()) {
                    mod.getCustomExtension(IConfigScreenFactory.class).ifPresent(factory -> {
                        Screen screen = factory.createScreen(mod, null);
                        server.print(screen.getTitle().getString());
                        if (screen instanceof ConfigurationScreen config) config.getEntries().forEach(server::print);
                    });
                }
            }
            case "reload" -> {
                loader.loadConfigs(gameDir, true);
                server.reloadResources();
                server.print("Reloaded configs and data packs");
            }
            default -> throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    /** Puts one item in Dev's hand and uses it, holding it as long as its use takes. */
    private void use(ServerPlayer player, String id) {
        Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.setItemInHand(InteractionHand.MAIN_HAND, item.use(player.level(), player, InteractionHand.MAIN_HAND).getObject());
        while (player.isUsingItem()) server.tickServer();
        ItemStack hand = player.getItemInHand(InteractionHand.MAIN_HAND);
        server.print("In hand: " + hand.getCount() + " " + (hand.isEmpty() ? item : hand.getItem()));
    }

    private void printHealth() {
        ServerPlayer player = player();
        server.print(PLAYER + " health " + player.getHealth() + "/" + player.getMaxHealth());
    }

    private void status(ServerPlayer player) {
        printHealth();
        for (MobEffectInstance effect : player.getActiveEffects()) server.print("effect " + effect);
        for (AttributeInstance attribute : player.getAttributes()) {
            if (attribute.getModifiers().isEmpty()) continue;
            server.print("attribute " + BuiltInRegistries.ATTRIBUTE.getKey(attribute.getAttribute().value()) + " "
                    + attribute.getBaseValue() + " -> " + attribute.getValue() + " " + attribute.getModifiers());
        }
        server.print("Game time " + server.getGameTime());
    }

    private void inventory(String[] args) {
        int mouseX = args.length > 2 ? Integer.parseInt(args[1]) : 0;
        int mouseY = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        // Shift is taken from the word shift on the typed line, not from a keyboard.
        Screen.setShiftDown(Arrays.asList(args).contains("shift"));
        minecraft.setScreen(new InventoryScreen());
        GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        // Only the Post render event is posted and the inventory screen itself is never rendered,
        // so the printed calls come from event listeners alone.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(minecraft.screen, graphics, mouseX, mouseY));
        printCalls(graphics);
    }

    private void printCalls(GuiGraphics graphics) {
        graphics.calls().forEach(server::print);
        server.print(graphics.calls().size() + " draw calls");
    }

    public static void main(String[] args) throws Exception {
        Console console = start(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.print(console.output());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            System.out.print(console.run(line));
        }
    }
}
