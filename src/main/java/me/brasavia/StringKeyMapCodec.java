package me.brasavia;

/**
 * The codec of maps with String keys, given the map class and the codec of its values. It
 * reads and writes through the reader and writer, whose members this copy does not hold.
 */
final class StringKeyMapCodec implements Codec {

    private final Class encoderClass;
    private final Codec codec;

    /**
     * Both arguments are kept as given, and neither is checked for null.
     */
    StringKeyMapCodec(Class encoderClass, Codec codec) {
        this.encoderClass = encoderClass;
        this.codec = codec;
    }

    @Override
    public void encode(BsonWriter writer, Object value, EncoderContext encoderContext) {
        throw new UnsupportedOperationException("the BSON writer is not part of this copy");
    }

    @Override
    public Object decode(BsonReader reader, Context decoderContext) {
        throw new UnsupportedOperationException("the BSON reader is not part of this copy");
    }

    @Override
    public Class getEncoderClass() {
        // Returns the class handed to the constructor, whatever value is being coded.
        return encoderClass;
    }
}
