package me.brasavia;

/**
 * A writer that builds a document in memory.
 */
public class BsonDocumentWriter implements BsonWriter {
}
