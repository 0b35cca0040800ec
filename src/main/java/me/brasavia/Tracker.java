package me.brasavia;

/**
 * Holds a player's speed effect.
 */
public class Tracker {
}
