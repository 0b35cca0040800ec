package me.brasavia;

/**
 * What a use-entity packet does, in the host's order.
 */
public enum UseEntityAction {
    /**
     * Reordering these constants changes their ordinals, and so which constant an ordinal-based
     * index selects.
     */
    INTERACT,
    ATTACK,
    INTERACT_AT
}
