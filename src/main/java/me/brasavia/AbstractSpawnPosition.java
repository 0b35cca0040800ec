package me.brasavia;

/**
 * Spawn position packet.
 */
public abstract class AbstractSpawnPosition extends PacketWrapper {
    protected BlockPos position;

    @Override
    public int ordinal() {
        return 5;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        // Passing this picks the PacketVisitor overload for this static type, so each wrapper
        // needs its own handle.
        visitor.handle(this);
    }
}
