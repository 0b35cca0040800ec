package me.brasavia;

/**
 * Gives the codec for a property type, or null when it has none.
 */
public interface O0O0OOO0OO00 {

    <T> Codec<T> get(TypeWithTypeParameters<T> type, OO000O0OOO000OO0 registry);
}
