package me.brasavia;

/**
 * A measured hit that the reach checks are handed.
 */
public class ReachEvent {
}
