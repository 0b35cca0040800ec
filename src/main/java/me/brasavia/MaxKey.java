package me.brasavia;

/**
 * The key that sorts after every other value, as the class map names it.
 */
public class MaxKey {
}
