package me.brasavia;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A read-only iterator over the values of a raw BSON array, from a start index.
 */
class RawBsonArrayIterator implements Iterator {

    private final RawBsonArrayList list;
    private int cursor;

    /**
     * The start index is not checked; one at or past the list size makes hasNext false at once.
     */
    RawBsonArrayIterator(RawBsonArrayList list, int index) {
        this.list = list;
        this.cursor = index;
    }

    @Override
    public boolean hasNext() {
        return cursor < list.size();
    }

    @Override
    public BsonValue next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(cursor++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("read-only");
    }
}
