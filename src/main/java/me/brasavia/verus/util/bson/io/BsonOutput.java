package me.brasavia.verus.util.bson.io;

/**
 * Where binary BSON is written.
 */
public interface BsonOutput {
}
