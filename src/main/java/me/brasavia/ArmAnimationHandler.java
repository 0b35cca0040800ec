package me.brasavia;

import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;

/**
 * PacketPlayInArmAnimation: the player swung its arm; the packet carries nothing more.
 */
public class ArmAnimationHandler extends AbstractArmAnimation {

    @Override
    public void accept(Object packet) {
        // Any other packet type makes this cast throw ClassCastException.
        accept((PacketPlayInArmAnimation) packet);
    }

    /**
     * Nothing is read here; the overload exists so the cast above has a target.
     */
    public void accept(PacketPlayInArmAnimation packet) {
    }
}
