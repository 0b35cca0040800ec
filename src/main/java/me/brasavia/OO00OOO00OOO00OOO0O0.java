package me.brasavia;

/**
 * An object id as a BSON value.
 */
public class OO00OOO00OOO00OOO0O0 {
}
