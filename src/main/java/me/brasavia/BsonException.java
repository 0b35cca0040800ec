package me.brasavia;

/**
 * The copy's base BSON exception.
 */
public class BsonException extends RuntimeException {

    public BsonException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so the underlying failure stays in the stack trace.
     */
    public BsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
