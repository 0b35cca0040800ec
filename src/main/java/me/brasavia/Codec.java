package me.brasavia;

/**
 * The copy's codec: writes a value of T and reads one back.
 */
public interface Codec<T> {

    void encode(BsonWriter writer, T value, EncoderContext encoderContext);

    T decode(OO0O000OOOOO0O00O000 reader, Context decoderContext);

    Class<T> getEncoderClass();
}
