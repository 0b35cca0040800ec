package me.brasavia;

/**
 * A saved writer position that reset() returns to.
 */
public abstract class BsonWriterMark {

    private final O0O0O0O00OO0O0O0O0O0 writer;

    protected BsonWriterMark(O0O0O0O00OO0O0O0O0O0 writer) {
        this.writer = writer;
    }

    protected abstract void reset();
}
