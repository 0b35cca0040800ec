package me.brasavia;

/**
 * Which kind of container a reader or writer is inside.
 */
public enum BsonContextType {
    /**
     * The only constant, so every context here is top level.
     */
    TOP_LEVEL
}
