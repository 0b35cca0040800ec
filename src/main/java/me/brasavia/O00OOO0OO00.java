package me.brasavia;

/**
 * Spawn position packet.
 */
public abstract class O00OOO0OO00 extends O0000OO0000 {
    protected BlockPos position;

    @Override
    public int ordinal() {
        return 5;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
