package me.brasavia;

/**
 * Keep-alive packet: the client answers the server's keep-alive.
 */
public abstract class AbstractKeepAlive<T> extends PacketWrapper<T> {

    @Override
    public int ordinal() {
        // Every keep-alive subclass reports ordinal 9.
        return 9;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
