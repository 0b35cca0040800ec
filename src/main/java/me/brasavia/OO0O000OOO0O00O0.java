package me.brasavia;

/**
 * BSON binary data: a subtype and its bytes.
 */
public class OO0O000OOO0O00O0 extends BsonValue {

    private final byte type;
    private final byte[] data;

    public OO0O000OOO0O00O0(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.BINARY;
    }
}
