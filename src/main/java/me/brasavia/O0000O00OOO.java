package me.brasavia;

/**
 * A class with the type data of its type parameters.
 */
final class O0000O00OOO<T> implements TypeWithTypeParameters<T> {
}
