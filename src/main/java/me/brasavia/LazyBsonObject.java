package me.brasavia;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A document kept as its encoded bytes.
 */
public class LazyBsonObject {

    private final byte[] bytes;
    private final int offset;
    private final LazyBsonCallback callback;

    public LazyBsonObject(byte[] bytes, LazyBsonCallback callback) {
        this(bytes, 0, callback);
    }

    /**
     * Keeps the caller's array itself, not a copy, so later writes show through; offset must leave
     * four readable bytes for isEmpty.
     */
    public LazyBsonObject(byte[] bytes, int offset, LazyBsonCallback callback) {
        this.bytes = bytes;
        this.offset = offset;
        this.callback = callback;
    }

    public boolean isEmpty() {
        // An empty document is five bytes: its little-endian int32 length and the closing zero.
        return ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() == 5;
    }
}
