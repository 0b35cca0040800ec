package me.brasavia;

/**
 * Builds a decoder context.
 */
public final class ContextBuilder {

    ContextBuilder(Object unused) {
    }
}
