// Stand-in for Forge's ModList: the mod ids the launcher found in every META-INF/mods.toml.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Host: filled by the launcher. */
    public Set<String> modIds() {
        return loaded;
    }
}
