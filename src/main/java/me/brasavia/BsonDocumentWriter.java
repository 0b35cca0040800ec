package me.brasavia;

/**
 * A writer that builds a document in memory.
 */
public class BsonDocumentWriter implements O0O0O0O00OO0O0O0O0O0 {
}
