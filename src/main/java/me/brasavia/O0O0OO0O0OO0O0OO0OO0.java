package me.brasavia;

/**
 * A measured hit that the reach checks are handed.
 */
public class O0O0OO0O0OO0O0OO0OO0 {
}
