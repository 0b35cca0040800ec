package me.brasavia;

/**
 * The codec of UUIDs in one representation.
 */
public class O0O0O00OO0O0O0O0 {

    private final OOO0O000OOOO0O00O0 uuidRepresentation;

    public O0O0O00OO0O0O0O0(OOO0O000OOOO0O00O0 uuidRepresentation) {
        this.uuidRepresentation = uuidRepresentation;
    }
}
