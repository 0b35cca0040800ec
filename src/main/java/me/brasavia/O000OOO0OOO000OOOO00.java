package me.brasavia;

/**
 * Remove entity effect packet: the entity id and the effect id.
 */
public abstract class O000OOO0OOO000OOOO00 extends O0000OO0000 {
    protected int id;
    protected int effect;

    public abstract O00O0O0OO00O0OO0 toEffect();

    @Override
    public int ordinal() {
        return 6;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
