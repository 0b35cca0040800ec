package me.brasavia;

/**
 * Builds type data.
 */
final class TypeBuilder<T> {
}
