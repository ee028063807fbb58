// Stand-in for FML's mod discovery and loading: reads META-INF/neoforge.mods.toml, loads each mod's translations,
// constructs the @Mod classes, registers the @EventBusSubscriber classes, fires mod-bus events and loads configs.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private final List<ModContainer> mods = new ArrayList<>();
    private final List<Path> roots = new ArrayList<>();

    /** Finds every mod on the class path and constructs it for the given side. */
    public ModLoader(Dist dist) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources(MODS_TOML))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            roots.add(root);
            List<Class<?>> classes = scan(root, loader);
            Config toml;
            try (InputStream in = url.openStream()) {
                toml = new TomlParser().parse(in);
            }
            for (Config info : toml.<List<Config>>get("mods")) {
                String modId = info.get("modId");
                ModContainer container = new ModContainer(modId, info.getOrElse("displayName", modId));
                mods.add(container);
                Language.getInstance().load(modId);
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist)) {
                        construct(type, container, dist);
                    }
                    EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
                    if (sub != null && sub.modid().equals(modId) && Arrays.asList(sub.value()).contains(dist)) {
                        subscribe(type, container.getEventBus());
                    }
                }
            }
        }
    }

    public List<ModContainer> getMods() {
        return mods;
    }

    /** The folders holding the mods' classes and resources. */
    public List<Path> getRoots() {
        return roots;
    }

    private static List<Class<?>> scan(Path root, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }

    /** Hands the constructor what it asks for: the mod bus, the container, the side. */
    private static void construct(Class<?> type, ModContainer container, Dist dist) throws Exception {
        // Takes the first public constructor and gives the Dist to every parameter that is not
        // IEventBus or ModContainer; FML instead wants exactly one public constructor and rejects
        // parameter types it does not support.
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(p -> p == IEventBus.class
                ? container.getEventBus() : p == ModContainer.class ? container : dist).toArray();
        constructor.newInstance(args);
    }

    /** Each static @SubscribeEvent method goes to the mod bus for mod-bus events, else to the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> event = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class<Event>) event, e -> {
                try {
                    method.invoke(null, e);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Listener " + method + " failed", ex.getCause());
                }
            });
        }
    }

    public void postEvent(Event event) {
        mods.forEach(mod -> mod.getEventBus().post(event));
    }

    /** Client configs live in config/, server configs in the world's serverconfig/. */
    public void loadConfigs(Path gameDir, boolean reload) {
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                Path dir = config.getType() == ModConfig.Type.SERVER
                        ? gameDir.resolve("world").resolve("serverconfig") : gameDir.resolve("config");
                ConfigTracker.load(config, dir.resolve(config.getFileName()));
                mod.getEventBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
            }
        }
    }
}
