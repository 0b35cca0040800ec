package me.brasavia;

/**
 * Gives the codec for a property type, or null when it has none.
 */
public interface PropertyCodecProvider {

    <T> Codec<T> get(TypeWithTypeParameters<T> type, PropertyCodecRegistry registry);
}
