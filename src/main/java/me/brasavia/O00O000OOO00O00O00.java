package me.brasavia;

/**
 * A BSON value holding one long.
 */
public class O00O000OOO00O00O00 {

    /**
     * Set once by the constructor; the class holds no other state.
     */
    private final long value;

    public O00O000OOO00O00O00(long value) {
        this.value = value;
    }
}
