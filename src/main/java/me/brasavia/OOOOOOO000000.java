package me.brasavia;

/**
 * A type with its type parameters.
 */
public interface OOOOOOO000000<T> {
}
