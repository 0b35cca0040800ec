package me.brasavia;

/**
 * A binary reader's nesting level, with where the container starts and its size.
 */
public class BinaryReaderContext extends ReaderContext {

    /**
     * Reader position where this container starts, and below, its size; both are fixed once the
     * context is created.
     */
    private final int startPosition;
    private final int size;

    BinaryReaderContext(BsonBinaryReader reader, BinaryReaderContext parentContext, BsonContextType contextType, int startPosition, int size) {
        super(reader, parentContext, contextType);
        this.startPosition = startPosition;
        this.size = size;
    }
}
