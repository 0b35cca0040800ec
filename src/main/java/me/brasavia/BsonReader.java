package me.brasavia;

/**
 * The copy's BSON reader; its members are reached only through call sites.
 */
public interface BsonReader {
}
