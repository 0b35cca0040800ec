package me.brasavia;

/**
 * The BSON null value.
 */
public class BsonNull {
}
