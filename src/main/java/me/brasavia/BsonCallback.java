package me.brasavia;

/**
 * Receives what a decoder reads.
 */
public interface BsonCallback {
}
