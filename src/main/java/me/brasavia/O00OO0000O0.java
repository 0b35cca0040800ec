package me.brasavia;

/**
 * The copy's codec: writes a value of T and reads one back.
 */
public interface O00OO0000O0<T> {

    void encode(O0O0O0O00OO0O0O0O0O0 writer, T value, EncoderContext encoderContext);

    T decode(OO0O000OOOOO0O00O000 reader, Context decoderContext);

    Class<T> getEncoderClass();
}
