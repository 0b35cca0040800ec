package me.brasavia;

/**
 * A saved writer position that reset() returns to.
 */
public abstract class BsonWriterMark {

    private final BsonWriter writer;

    protected BsonWriterMark(BsonWriter writer) {
        this.writer = writer;
    }

    /**
     * Each subclass restores the state it saved. The mark itself only holds the writer it belongs
     * to.
     */
    protected abstract void reset();
}
