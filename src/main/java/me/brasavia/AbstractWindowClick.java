package me.brasavia;

/**
 * Window-click packet: the player clicked a slot of an open window.
 */
public abstract class AbstractWindowClick<T> extends PacketWrapper<T> {

    @Override
    public int ordinal() {
        return 7;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        // This override must stay in the class so this has the window-click type for overload
        // choice.
        visitor.handle(this);
    }
}
