package me.brasavia;

/**
 * BSON binary data: a subtype and its bytes.
 */
public class BsonBinary extends BsonValue {

    private final byte type;
    private final byte[] data;

    public BsonBinary(byte type, byte[] data) {
        this.type = type;
        // The array is kept as given, not copied; later changes show here.
        this.data = data;
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.BINARY;
    }
}
