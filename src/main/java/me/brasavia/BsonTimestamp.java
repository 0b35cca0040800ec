package me.brasavia;

/**
 * A BSON timestamp.
 */
public class BsonTimestamp {
}
