package me.brasavia;

/**
 * An entry that a lookup returns.
 */
public interface O00O0OO0OOO00O0OOO00<T> {
}
