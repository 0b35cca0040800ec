package me.brasavia;

/**
 * The side through which a ray hits a box.
 */
public enum Direction {
}
