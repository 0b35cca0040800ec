package me.brasavia;

/**
 * Window-click packet: the player clicked a slot of an open window.
 */
public abstract class OOOO00OOOOOO0O00<T> extends O0000OO0000<T> {

    @Override
    public int ordinal() {
        return 7;
    }

    @Override
    public void handle(O0000OO00OO visitor) {
        visitor.handle(this);
    }
}
