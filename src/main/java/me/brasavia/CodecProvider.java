package me.brasavia;

/**
 * Gives the codec for a class, or null when it has none.
 */
public interface CodecProvider {

    <T> Codec<T> get(Class<T> clazz, BsonCodecRegistry registry);
}
