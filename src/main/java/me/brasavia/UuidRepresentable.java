/*
 * Declares conversion to a Codec that uses a given UUID representation.
 */
package me.brasavia;

public interface UuidRepresentable {

    Codec withUuidRepresentation(UuidRepresentation representation);

}
