package me.brasavia;

import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;

/**
 * PacketPlayInWindowClick: the wrapper keeps nothing of it that the checks read directly.
 */
public class WindowClickHandler extends AbstractWindowClick<PacketPlayInWindowClick> {

    /**
     * Nothing is read, yet the wrapper still reaches PlayerData.handle, so checks learn that a
     * click arrived.
     */
    @Override
    public void accept(PacketPlayInWindowClick packet) {
    }
}
