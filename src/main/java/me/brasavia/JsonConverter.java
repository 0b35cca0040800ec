package me.brasavia;

/**
 * Writes one value of T as JSON.
 */
public interface JsonConverter<T> {

    /**
     * The writer comes with each call, so a converter need not own one.
     */
    void convert(T value, StrictJsonWriter writer);
}
