package me.brasavia;

import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;

/**
 * PacketPlayInKeepAlive: the wrapper keeps nothing of it that the checks read directly.
 */
public class KeepAliveHandler extends AbstractKeepAlive<PacketPlayInKeepAlive> {

    /**
     * Reads and stores nothing from the packet, so accepting one changes no state.
     */
    @Override
    public void accept(PacketPlayInKeepAlive packet) {
    }
}
