package me.brasavia;

/**
 * The kinds of event a player's counts keep.
 */
public enum O00O000OOOO {
    WINDOW_CLICK,
    VEHICLE,
    EXPLOSION,
    TELEPORT
}
