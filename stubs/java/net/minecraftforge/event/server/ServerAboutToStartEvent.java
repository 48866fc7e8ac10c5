// Stand-in for Forge's server about-to-start event.
package net.minecraftforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerAboutToStartEvent extends Event {
}
