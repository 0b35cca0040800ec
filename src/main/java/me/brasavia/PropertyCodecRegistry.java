package me.brasavia;

/**
 * The registry a property codec provider asks for other property codecs.
 */
public interface PropertyCodecRegistry {
}
