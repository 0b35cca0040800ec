package me.brasavia;

/**
 * Client command packet.
 */
public abstract class O0000O0OOO0000OO00 extends O0000OO0000 {
    protected O000O0OO000OO0 command;

    @Override
    public int ordinal() {
        return 3;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
