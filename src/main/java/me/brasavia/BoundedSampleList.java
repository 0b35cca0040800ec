package me.brasavia;

import java.util.LinkedList;

/**
 * A sample list that holds at most its capacity: adding to a full list drops the oldest sample.
 */
public class BoundedSampleList<E> extends LinkedList<E> implements SampleList<E> {
    private final int capacity;

    public BoundedSampleList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(E sample) {
        // Capacity 3 holding a, b, c becomes b, c, d after adding d.
        if (size() >= capacity) {
            removeFirst();
        }
        return super.add(sample);
    }
}
