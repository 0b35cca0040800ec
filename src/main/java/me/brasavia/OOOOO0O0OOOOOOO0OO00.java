package me.brasavia;

/**
 * Which kind of container a reader or writer is inside.
 */
public enum OOOOO0O0OOOOOOO0OO00 {
    TOP_LEVEL
}
