package me.brasavia;

/**
 * Binary data, as the class map names it.
 */
public class Binary {
}
