/*
 * Exception for a failed BSON parse, carrying only a message up to BsonException.
 */
package me.brasavia;

public class BsonParseException extends BsonException {
    private static final long serialVersionUID = -5214580094005440780L;

    public BsonParseException(final String message) {
        super(message);
    }
}
