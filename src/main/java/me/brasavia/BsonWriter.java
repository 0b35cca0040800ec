package me.brasavia;

/**
 * The copy's BSON writer; its members are reached only through call sites.
 */
public interface BsonWriter {
}
