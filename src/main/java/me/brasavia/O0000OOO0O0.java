package me.brasavia;

/**
 * A BSON value with no content.
 */
public class O0000OOO0O0 {
}
