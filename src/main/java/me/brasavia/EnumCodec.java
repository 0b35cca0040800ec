package me.brasavia;

/**
 * The codec of one enum class. It reads and writes through the reader and writer, whose
 * members this copy does not hold.
 */
public class EnumCodec<T extends Enum<T>> implements Codec<T> {

    private final Class<T> clazz;

    public EnumCodec(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Both encode and decode always throw UnsupportedOperationException, so getEncoderClass is the
     * one call that returns normally.
     */
    @Override
    public void encode(BsonWriter writer, T value, EncoderContext encoderContext) {
        throw new UnsupportedOperationException("the BSON writer is not part of this copy");
    }

    @Override
    public T decode(BsonReader reader, Context decoderContext) {
        throw new UnsupportedOperationException("the BSON reader is not part of this copy");
    }

    @Override
    public Class<T> getEncoderClass() {
        // Returns the class given to the constructor unchanged, null included.
        return clazz;
    }
}
