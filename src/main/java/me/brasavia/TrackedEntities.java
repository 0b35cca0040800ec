package me.brasavia;

/**
 * The entities a player's client is known to track.
 */
public class TrackedEntities {
}
