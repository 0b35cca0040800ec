package me.brasavia;

/**
 * An object id as a BSON value.
 */
public class BsonObjectId {
}
