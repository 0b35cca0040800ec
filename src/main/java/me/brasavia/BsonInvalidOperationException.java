package me.brasavia;

/**
 * Thrown when a reader or writer is asked for something its state does not allow.
 */
public class BsonInvalidOperationException extends RuntimeException {

    /**
     * Extends RuntimeException directly, so catching BsonException does not catch this.
     */
    public BsonInvalidOperationException(String message) {
        super(message);
    }
}
