package me.brasavia;

/**
 * A BSON symbol, as the class map names it.
 */
public class Symbol {
}
