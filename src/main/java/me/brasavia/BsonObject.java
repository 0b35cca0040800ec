package me.brasavia;

/**
 * A key-value document of the legacy API.
 */
public interface BsonObject {
}
