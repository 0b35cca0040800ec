package me.brasavia;

/**
 * The distances of one measured hit.
 */
public class ReachMeasurement {
}
