package me.brasavia;

/**
 * Types that can produce a value for a given UUID representation.
 */
public interface UuidRepresentable {

    O00OO0000O0 withUuidRepresentation(UuidRepresentation representation);

}
