package me.brasavia;

import java.io.Serializable;

/**
 * What a raw BSON array is serialized as: its bytes.
 */
final class RawBsonArraySerializationProxy implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The array is stored as given; offset and length mark the array's value within it.
     */
    private final byte[] bytes;
    private final int offset;
    private final int length;

    RawBsonArraySerializationProxy(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }
}
