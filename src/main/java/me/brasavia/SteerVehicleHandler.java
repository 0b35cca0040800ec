package me.brasavia;

import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle;

/**
 * PacketPlayInSteerVehicle: the wrapper keeps nothing of it that the checks read directly.
 */
public class SteerVehicleHandler extends AbstractSteerVehicle<PacketPlayInSteerVehicle> {

    /**
     * Nothing is read from the packet, so a call has no effect.
     */
    @Override
    public void accept(PacketPlayInSteerVehicle packet) {
    }
}
