package me.brasavia;

/**
 * What a dig packet does.
 */
public enum OO0OO000OOO0OO00O0 {
    START_DESTROY_BLOCK,
    ABORT_DESTROY_BLOCK,
    STOP_DESTROY_BLOCK
}
