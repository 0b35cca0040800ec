package me.brasavia;

/**
 * A BSON regular expression.
 */
public class O0000O0OOO0 {
}
