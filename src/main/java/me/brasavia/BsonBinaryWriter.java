package me.brasavia;

import me.brasavia.verus.util.bson.io.BasicOutputBuffer;

/**
 * A writer of binary BSON into an output buffer.
 */
public class BsonBinaryWriter implements BsonWriter {

    private final BasicOutputBuffer output;

    public BsonBinaryWriter(BasicOutputBuffer output) {
        // The output buffer is held as given; the caller keeps the same object.
        this.output = output;
    }
}
