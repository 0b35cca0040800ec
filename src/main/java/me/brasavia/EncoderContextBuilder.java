package me.brasavia;

/**
 * Builds an encoder context.
 */
public final class EncoderContextBuilder {
}
