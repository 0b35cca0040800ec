package me.brasavia;

/**
 * The face of a block that a dig packet names.
 */
public enum O00000OO0OO {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
