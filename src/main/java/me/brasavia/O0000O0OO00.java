package me.brasavia;

/**
 * An object id.
 */
public final class O0000O0OO00 {
}
