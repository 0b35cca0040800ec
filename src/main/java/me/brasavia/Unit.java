package me.brasavia;

/**
 * Has no members of its own and cannot be instantiated directly.
 */
public abstract class Unit {
}
