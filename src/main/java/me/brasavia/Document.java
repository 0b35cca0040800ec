package me.brasavia;

/**
 * A document of named values.
 */
public class Document {
}
