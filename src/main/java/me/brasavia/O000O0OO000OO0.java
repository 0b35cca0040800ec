package me.brasavia;

/**
 * The command of a client command packet.
 */
public enum O000O0OO000OO0 {
}
