package me.brasavia;

/**
 * Builds an encoder context.
 */
public final class OOO0O0OOOOOO0OO000 {
}
