package me.brasavia;

/**
 * The codec of UUIDs in one representation.
 */
public class O0O0O00OO0O0O0O0 {

    private final UuidRepresentation uuidRepresentation;

    public O0O0O00OO0O0O0O0(UuidRepresentation uuidRepresentation) {
        this.uuidRepresentation = uuidRepresentation;
    }
}
