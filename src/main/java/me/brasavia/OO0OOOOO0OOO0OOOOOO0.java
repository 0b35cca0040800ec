package me.brasavia;

/**
 * A saved reader position that reset() returns to.
 */
public abstract class OO0OOOOO0OOO0OOOOOO0 {

    private final OO0O000OOOOO0O00O000 reader;

    protected OO0OOOOO0OOO0OOOOOO0(OO0O000OOOOO0O00O000 reader) {
        this.reader = reader;
    }

    public abstract void reset();
}
