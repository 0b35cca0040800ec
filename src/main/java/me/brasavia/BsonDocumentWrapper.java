package me.brasavia;

/**
 * A document that wraps a value and the codec that encodes it.
 */
public class BsonDocumentWrapper<T> extends BsonDocument {

    private final T wrappedDocument;
    private final Codec<T> encoder;

    public BsonDocumentWrapper(T wrappedDocument, Codec<T> encoder) {
        // The inherited map starts with capacity 0; the wrapped value is held apart from it.
        super(0);
        this.wrappedDocument = wrappedDocument;
        this.encoder = encoder;
    }
}
