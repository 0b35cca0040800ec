package me.brasavia;

/**
 * A saved writer position that reset() returns to.
 */
public abstract class O000O00OO000O0O0 {

    private final O0O0O0O00OO0O0O0O0O0 writer;

    protected O000O00OO000O0O0(O0O0O0O00OO0O0O0O0O0 writer) {
        this.writer = writer;
    }

    protected abstract void reset();
}
