package me.brasavia;

/**
 * A class with the type data of its type parameters.
 */
final class TypeData<T> implements TypeWithTypeParameters<T> {
}
