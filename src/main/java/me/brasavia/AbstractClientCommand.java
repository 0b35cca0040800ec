package me.brasavia;

/**
 * Client command packet.
 */
public abstract class AbstractClientCommand extends PacketWrapper {
    protected ClientCommandType command;

    @Override
    public int ordinal() {
        // All client command packets share ordinal 3, whatever the subclass.
        return 3;
    }

    @Override
    public void handle(PacketVisitor visitor) {
        visitor.handle(this);
    }
}
