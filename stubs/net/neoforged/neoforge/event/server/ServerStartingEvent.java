// Stand-in for NeoForge's ServerStartingEvent: fired once the server's data and commands are ready.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStartingEvent extends Event {
}
