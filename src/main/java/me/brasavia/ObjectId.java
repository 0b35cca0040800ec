package me.brasavia;

/**
 * An object id.
 */
public final class ObjectId {
}
