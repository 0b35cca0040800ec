package me.brasavia;

/**
 * Base of the packet wrappers: a wrapper is filled from a host packet of type T by accept and handed to
 * each visitor by handle.
 */
public abstract class PacketWrapper<T> {

    /** A number that tells the wrapper's kind. */
    public abstract int ordinal();

    /**
     * An override decides which PacketVisitor overload runs through the type it passes.
     */
    public abstract void handle(PacketVisitor visitor);

    public abstract void accept(T packet);
}
