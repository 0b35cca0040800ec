package me.brasavia;

/**
 * The face of a block that a dig packet names.
 */
public enum Face {
    /**
     * Reordering these constants changes every ordinal() value.
     */
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
