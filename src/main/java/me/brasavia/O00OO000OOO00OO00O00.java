package me.brasavia;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A read-only iterator over the values of a raw BSON array, from a start index.
 */
class O00OO000OOO00OO00O00 implements Iterator {

    private final O00O0OO0O00 list;
    private int cursor;

    O00OO000OOO00OO00O00(O00O0OO0O00 list, int index) {
        this.list = list;
        this.cursor = index;
    }

    @Override
    public boolean hasNext() {
        return cursor < list.size();
    }

    @Override
    public O00OOO0O00O next() {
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
