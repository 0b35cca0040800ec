package me.brasavia;

/**
 * A location that a move task compares.
 */
public class Entity {
}
