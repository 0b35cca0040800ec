package me.brasavia;

/**
 * The entities a player's client is known to track.
 */
public class O00OOO0O0OO00OOO0OO0 {
}
