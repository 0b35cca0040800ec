package me.brasavia;

/**
 * The block groups that the block scans of the checks test against.
 */
public enum BlockGroup {
    /**
     * Ordinals follow declaration order, so inserting a constant shifts every later ordinal.
     */
    AIR,
    PURPLE_FUCKING_SHULKER,
    INVALID_SHAPE,
    BAD_VELOCITY,
    BED,
    ICE,
    SLABS,
    STAIRS2,
    INVALID_SHAPE2,
    FLAT
}
