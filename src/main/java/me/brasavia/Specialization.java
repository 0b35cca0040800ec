package me.brasavia;

/**
 * Either a left or a right value.
 */
final class Specialization<L, R> {
}
