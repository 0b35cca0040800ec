package me.brasavia;

/**
 * Flying packet: where the player is, where it looks, and which of those the packet carries.
 */
public abstract class AbstractFlying<T> extends PacketWrapper<T> {
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    protected boolean ground;
    /**
     * pos and look mark whether the position fields and the rotation fields hold values from this
     * packet.
     */
    protected boolean pos;
    protected boolean look;

    @Override
    public int ordinal() {
        return 1;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
