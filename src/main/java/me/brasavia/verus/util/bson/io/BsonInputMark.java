package me.brasavia.verus.util.bson.io;

/**
 * A saved position of a BSON input.
 */
public interface BsonInputMark {
}
