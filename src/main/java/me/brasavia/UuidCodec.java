package me.brasavia;

/**
 * The codec of UUIDs in one representation.
 */
public class UuidCodec {

    private final UuidRepresentation uuidRepresentation;

    /**
     * The representation is stored as given; a null value is accepted and kept, since nothing here
     * checks it.
     */
    public UuidCodec(UuidRepresentation uuidRepresentation) {
        this.uuidRepresentation = uuidRepresentation;
    }
}
