// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/**
 * A Player on a ServerLevel; spawn places it and adds it to that level.
 */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** Host: a player at a position, added to the level. */
    public static ServerPlayer spawn(ServerLevel level, String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_6034_(x, y, z);
        level.m_7967_(player);
        return player;
    }
}
