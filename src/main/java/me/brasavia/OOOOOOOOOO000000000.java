package me.brasavia;

/**
 * Block change packet: the block at x, y, z and what it now is.
 */
public abstract class OOOOOOOOOO000000000 extends O0000OO0000 {
    protected int x;
    protected int y;
    protected int z;
    protected O0OOO0OOOOO0OOOO0000 data;

    @Override
    public int ordinal() {
        return 4;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
