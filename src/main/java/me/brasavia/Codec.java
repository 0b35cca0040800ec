package me.brasavia;

/**
 * The copy's codec: writes a value of T and reads one back.
 */
public interface Codec<T> {

    /**
     * Writes value through writer so that decode can later read it back.
     */
    void encode(BsonWriter writer, T value, EncoderContext encoderContext);

    /**
     * Reads back one value in the form encode writes it.
     */
    T decode(BsonReader reader, Context decoderContext);

    Class<T> getEncoderClass();
}
