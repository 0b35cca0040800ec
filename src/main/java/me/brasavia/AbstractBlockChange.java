package me.brasavia;

/**
 * Block change packet: the block at x, y, z and what it now is.
 */
public abstract class AbstractBlockChange extends PacketWrapper {
    protected int x;
    protected int y;
    protected int z;
    protected BlockData data;

    @Override
    public int ordinal() {
        // Every block change reports ordinal 4, whatever its subclass.
        return 4;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
