package me.brasavia;

import java.util.Iterator;

/**
 * An iterator wrapper that a document reader can mark and reset.
 */
class SafeIterator<T> {

    /**
     * The caller's iterator itself is kept, so advancing either one advances both.
     */
    private final Iterator<T> iterator;

    SafeIterator(Iterator<T> iterator) {
        this.iterator = iterator;
    }
}
