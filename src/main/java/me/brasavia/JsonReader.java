package me.brasavia;

/**
 * A reader of JSON text.
 */
public class JsonReader implements BsonReader {
}
