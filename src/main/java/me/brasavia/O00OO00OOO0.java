package me.brasavia;

/**
 * Builds the model of one property.
 */
public class O00OO00OOO0<T> {
}
