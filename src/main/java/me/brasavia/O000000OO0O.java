package me.brasavia;

/**
 * What a use-entity packet does, in the host's order.
 */
public enum O000000OO0O {
    INTERACT,
    ATTACK,
    INTERACT_AT
}
