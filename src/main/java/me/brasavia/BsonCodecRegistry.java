package me.brasavia;

/**
 * The copy's codec registry.
 */
public interface BsonCodecRegistry {
}
