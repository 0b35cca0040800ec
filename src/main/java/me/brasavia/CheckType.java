package me.brasavia;

/**
 * The kind of cheat a check looks for.
 */
public enum CheckType {
    /**
     * Ordinals go into check keys, so adding or reordering constants changes the keys.
     */
    AIM_ASSIST,
    AUTO_CLICKER,
    FLY,
    SPEED,
    REACH,
    VELOCITY,
    KILL_AURA,
    INVENTORY,
    SCAFFOLD,
    BAD_PACKETS,
    MISC
}
