// Stand-in for Forge's mod loader: finds the installed mods through every META-INF/mods.toml on the class
// path, constructs each @Mod class with its own mod bus, registers its @Mod.EventBusSubscriber classes,
// fills the registries, starts the client and the server, and prints what each mod added.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.neoforged.bus.api.Event;

/**
 * Boots mods on the calling thread in one pass, each mod built and its subscribers wired before
 * the next, where Forge constructs and sets up mods in parallel and also posts a common setup
 * event that is never posted here.
 */
public final class StandInLauncher {
    /** The mods the host itself provides. */
    private static final List<String> HOST_MODS = List.of("minecraft", "forge", "geckolib");
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    /** The mod bus of each mod that has a @Mod class, in load order. */
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean booted;

    private StandInLauncher() {
    }

    public static void main(String[] args) {
        boot();
        System.out.println("Installed mods: " + ModList.get().modIds());
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            Map<String, List<String>> byMod = new LinkedHashMap<>();
            registry.entries().keySet().forEach(id -> byMod.computeIfAbsent(id.m_135827_(), k -> new ArrayList<>()).add(id.m_135815_()));
            byMod.remove("minecraft");
            byMod.forEach((mod, ids) -> System.out.println(registry.registryKey().location() + " <- " + mod + ": " + ids.size() + " " + ids));
        }
        for (CreativeModeTab tab : ForgeRegistries.TABS.entries().values()) {
            System.out.println("Creative tab " + ForgeRegistries.TABS.getKey(tab) + ": title " + tab.title().key()
                    + ", icon " + tab.icon().m_41720_() + ", " + tab.displayItems().size() + " entries");
        }
    }

    /** Boots the game once per process: client side unless -Dstandin.dist=server. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        boolean client = !"server".equals(System.getProperty("standin.dist"));
        Map<String, Path> mods = findMods();
        ModList.get().modIds().addAll(HOST_MODS);
        ModList.get().modIds().addAll(mods.keySet());
        mods.forEach((modId, root) -> load(modId, classesIn(root), client));
        List<IEventBus> buses = new ArrayList<>(MOD_BUSES.values());
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            buses.forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
        if (client) {
            net.minecraft.client.Minecraft.startClient(buses);
            // Posted right after the client starts with no common setup before it, and work
            // enqueued here runs at once rather than later on the main thread as in Forge.
            buses.forEach(bus -> bus.post(new FMLClientSetupEvent()));
        }
        // Posted at boot on the client too, where Forge posts it only when a server is actually
        // about to start.
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
    }

    /** Host: stops the server, posting ServerStoppedEvent. */
    public static void stopServer() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** Mod id to the class-path root that holds its META-INF/mods.toml. */
    private static Map<String, Path> findMods() {
        Map<String, Path> mods = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(StandInLauncher.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                String section = "";
                try (InputStream in = url.openStream()) {
                    // Reads the file line by line rather than as TOML, so only a double-quoted
                    // modId key that starts its line, after a [[mods]] header and before the next
                    // bracketed header, is found.
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        if (line.trim().startsWith("[")) {
                            section = line.trim();
                        }
                        Matcher m = MOD_ID.matcher(line);
                        if (section.equals("[[mods]]") && m.find()) {
                            mods.put(m.group(1), root);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return mods;
    }

    private static List<Class<?>> classesIn(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(p -> p.toString().endsWith(".class"))
                    .map(p -> root.relativize(p).toString().replace('/', '.').replace('\\', '.').replaceAll("\\.class$", ""))
                    .<Class<?>>map(name -> {
                        try {
                            return Class.forName(name, false, StandInLauncher.class.getClassLoader());
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    })
                    .toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Constructs the mod's @Mod class with its mod bus, then registers its event subscribers. */
    private static void load(String modId, List<Class<?>> classes, boolean client) {
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(modId)) {
                continue;
            }
            IEventBus bus = IEventBus.create();
            MOD_BUSES.put(modId, bus);
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            try {
                type.getConstructor().newInstance();
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod " + modId + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                FMLJavaModLoadingContext.set(null);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber that leaves modid empty never matches here, where Forge falls back to
            // the id of the mod that holds the class.
            if (subscriber == null || !subscriber.modid().equals(modId)
                    || !Arrays.asList(subscriber.value()).contains(client ? Dist.CLIENT : Dist.DEDICATED_SERVER)) {
                continue;
            }
            IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUSES.get(modId) : MinecraftForge.EVENT_BUS;
            for (Method method : type.getMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe != null && Modifier.isStatic(method.getModifiers())) {
                    addListener(bus, subscribe, method);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent subscribe, Method method) {
        Class<T> eventType = (Class<T>) method.getParameterTypes()[0];
        Consumer<T> listener = event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        bus.addListener(subscribe.priority().toBus(), subscribe.receiveCanceled(), eventType, listener);
    }
}
