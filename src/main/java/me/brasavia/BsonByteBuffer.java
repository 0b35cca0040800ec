package me.brasavia;

/**
 * A part of an output buffer.
 */
public interface BsonByteBuffer {
}
