package me.brasavia;

/**
 * Steer-vehicle packet: the player steers the vehicle it sits in.
 */
public abstract class AbstractSteerVehicle<T> extends PacketWrapper<T> {

    @Override
    public int ordinal() {
        return 8;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        // The overload of visitor.handle is chosen from the static type of this, not at run time.
        visitor.handle(this);
    }
}
