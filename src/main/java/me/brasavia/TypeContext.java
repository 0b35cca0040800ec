package me.brasavia;

/**
 * Where the type parameters of a class stand in its fields' types.
 */
final class TypeContext {
}
