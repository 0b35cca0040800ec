package me.brasavia;

/**
 * A sample list that holds at most its capacity.
 */
public class OO0000O0OOO0000OO0<E> implements O0000O000O0<E> {
    private final int capacity;

    public OO0000O0OOO0000OO0(int capacity) {
        this.capacity = capacity;
    }
}
