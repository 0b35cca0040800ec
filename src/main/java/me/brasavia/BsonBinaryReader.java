package me.brasavia;

import java.nio.ByteBuffer;

/**
 * A reader of binary BSON from a byte buffer.
 */
public class BsonBinaryReader implements BsonReader {

    private final ByteBuffer buffer;

    public BsonBinaryReader(ByteBuffer buffer) {
        // The buffer is held as given, so its position is shared with the caller.
        this.buffer = buffer;
    }
}
