package me.brasavia;

/**
 * A saved reader position that reset() returns to.
 */
public abstract class BsonReaderMark {

    private final BsonReader reader;

    /**
     * The mark stays tied to this one reader for its whole life.
     */
    protected BsonReaderMark(BsonReader reader) {
        this.reader = reader;
    }

    public abstract void reset();
}
