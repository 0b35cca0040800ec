package me.brasavia;

/**
 * Steer-vehicle packet: the player steers the vehicle it sits in.
 */
public abstract class O0OO00OOOOO0OO0O0000<T> extends O0000OO0000<T> {

    @Override
    public int ordinal() {
        return 8;
    }

    @Override
    public void handle(O0000OO00OO visitor) {
        visitor.handle(this);
    }
}
