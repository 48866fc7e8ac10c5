// Stand-in for Forge's mod loading context: gives the mod being constructed its own mod bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final ThreadLocal<FMLJavaModLoadingContext> CURRENT = new ThreadLocal<>();
    private final IEventBus modBus;

    public FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() {
        return CURRENT.get();
    }

    /** Host: the launcher sets the context while it constructs a mod. */
    public static void set(FMLJavaModLoadingContext context) {
        CURRENT.set(context);
    }

    public IEventBus getModEventBus() {
        return modBus;
    }
}
