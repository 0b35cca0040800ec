package me.brasavia;

/**
 * A numeric BSON value.
 */
public abstract class O000O0O00OO extends O00OOO0O00O {

    public abstract int intValue();

    public abstract long longValue();

    public abstract double doubleValue();

    public abstract OO0O0OOOOO0OO000 decimal128Value();
}
