package me.brasavia.verus.util.bson.io;

/**
 * Where binary BSON is read from.
 */
public interface BsonInput {
}
