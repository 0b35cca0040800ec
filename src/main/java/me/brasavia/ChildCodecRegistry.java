package me.brasavia;

/**
 * A registry lookup for one class, as a cycle-detecting registry is asked for it.
 */
final class ChildCodecRegistry<T> {
}
