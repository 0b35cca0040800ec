package me.brasavia;

import java.lang.reflect.Field;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;

/**
 * PacketPlayOutEntityVelocity: the entity id and its motion in 1/8000 blocks a tick, read from the packet's
 * private fields a to d.
 */
public class VelocityHandler extends AbstractMotionPacket {

    @Override
    public void accept(Object packet) {
        // The cast throws for any other packet, but dispatch picks this wrapper by the packet's
        // class, so only velocity packets arrive here.
        accept((PacketPlayOutEntityVelocity) packet);
    }

    public void accept(PacketPlayOutEntityVelocity packet) {
        this.id = field(packet, "a");
        this.motX = field(packet, "b");
        this.motY = field(packet, "c");
        this.motZ = field(packet, "d");
    }

    private static int field(PacketPlayOutEntityVelocity packet, String name) {
        try {
            // getDeclaredField sees only fields declared on this class; a missing field becomes an
            // IllegalStateException, which dispatch logs.
            Field field = PacketPlayOutEntityVelocity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(packet);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
