package me.brasavia;

/**
 * Spawn position packet.
 */
public abstract class O00OOO0OO00 extends O0000OO0000 {
    protected O00O0O000OO position;

    @Override
    public int ordinal() {
        return 5;
    }

    @Override
    public void handle(O0000OO00OO visitor) {
        visitor.handle(this);
    }
}
