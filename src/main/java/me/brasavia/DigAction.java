package me.brasavia;

/**
 * What a dig packet does.
 */
public enum DigAction {
    /**
     * DigHandler maps only these three dig types; every other dig type leaves the action null.
     */
    START_DESTROY_BLOCK,
    ABORT_DESTROY_BLOCK,
    STOP_DESTROY_BLOCK
}
