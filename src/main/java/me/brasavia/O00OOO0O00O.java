package me.brasavia;

/**
 * The root of the copy's BSON values.
 */
public abstract class O00OOO0O00O {

    public abstract OO0O0OOO0OOO0O0OOOO0 getBsonType();
}
