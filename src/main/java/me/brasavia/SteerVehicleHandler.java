package me.brasavia;

import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle;

/**
 * PacketPlayInSteerVehicle: the wrapper keeps nothing of it that the checks read directly.
 */
public class SteerVehicleHandler extends O0OO00OOOOO0OO0O0000<PacketPlayInSteerVehicle> {

    @Override
    public void accept(PacketPlayInSteerVehicle packet) {
    }
}
