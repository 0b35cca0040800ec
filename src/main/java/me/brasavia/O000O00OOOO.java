package me.brasavia;

/**
 * A BSON boundary key, the value that sorts at one end of every other.
 */
public class O000O00OOOO {
}
