package me.brasavia;

/**
 * Builds the model of a class.
 */
public class O000O00OO00<T> {
}
