package me.brasavia;

/**
 * The kinds of event a player's counts keep.
 */
public enum StatType {
    /**
     * Moving a constant changes its ordinal() and that of every constant after it.
     */
    WINDOW_CLICK,
    VEHICLE,
    EXPLOSION,
    TELEPORT,
    TOTAL,
    LAST_RECEIVED_TRANSACTION,
    LAST_SENT_TRANSACTION
}
