package me.brasavia;

/**
 * Outer class of ResultSetSpliterator, which takes it as its first constructor argument.
 */
public class O0O0O0OOO0O0OO00 {
}
