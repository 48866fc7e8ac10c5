// Stand-in for Forge's listener priorities; each maps to the same-named net.neoforged:bus priority.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST;

    public net.neoforged.bus.api.EventPriority toBus() {
        return net.neoforged.bus.api.EventPriority.valueOf(name());
    }
}
