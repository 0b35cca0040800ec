package me.brasavia;

import java.util.AbstractList;

/**
 * The values of a raw BSON array, kept as the encoded bytes. Decoding them is the work of the
 * library's binary reader, which this copy does not hold.
 */
class RawBsonArrayList extends AbstractList<BsonValue> {

    private final byte[] bytes;
    private final int offset;
    private final int length;

    RawBsonArrayList(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Both methods always throw, so any AbstractList method that reads the size or elements,
     * iteration included, throws too.
     */
    @Override
    public BsonValue get(int index) {
        throw new UnsupportedOperationException("raw BSON arrays are not decoded in this copy");
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException("raw BSON arrays are not decoded in this copy");
    }
}
