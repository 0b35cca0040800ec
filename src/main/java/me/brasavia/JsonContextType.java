package me.brasavia;

/**
 * The kinds of container a JSON writer can be inside.
 */
enum JsonContextType {
}
