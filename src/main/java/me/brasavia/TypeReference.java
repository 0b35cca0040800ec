package me.brasavia;

/**
 * Decodes a value of T.
 */
public interface TypeReference<T> {
}
