package me.brasavia;

import java.util.LinkedList;

/**
 * A sample list that holds at most its capacity: adding to a full list drops the oldest sample.
 */
public class OO0000O0OOO0000OO0<E> extends LinkedList<E> implements O0000O000O0<E> {
    private final int capacity;

    public OO0000O0OOO0000OO0(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(E sample) {
        if (size() >= capacity) {
            removeFirst();
        }
        return super.add(sample);
    }
}
