package me.brasavia;

/**
 * A type with its type parameters.
 */
public interface TypeWithTypeParameters<T> {
}
