package me.brasavia;

/**
 * A reader over a document held in memory.
 */
public class Owner implements BsonReader {
}
