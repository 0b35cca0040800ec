package me.brasavia;

/**
 * The kinds of BSON value, in the order of their type codes.
 */
public enum BsonType {
    /**
     * Declaration order sets ordinal(), so inserting a constant shifts every later ordinal.
     */
    END_OF_DOCUMENT,
    DOUBLE,
    STRING,
    DOCUMENT,
    ARRAY,
    BINARY,
    UNDEFINED,
    OBJECT_ID,
    BOOLEAN,
    DATE_TIME,
    NULL,
    REGULAR_EXPRESSION,
    DB_POINTER,
    JAVASCRIPT,
    SYMBOL,
    JAVASCRIPT_WITH_SCOPE,
    INT32,
    TIMESTAMP,
    INT64,
    DECIMAL128,
    MIN_KEY,
    MAX_KEY
}
