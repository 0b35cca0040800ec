package me.brasavia;

/**
 * The context a codec is given when it encodes.
 */
public final class EncoderContext {
}
