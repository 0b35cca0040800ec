package me.brasavia;

/**
 * Receives what a decoder reads.
 */
public interface OO0OO0OOO0OOO0 {
}
