package me.brasavia;

/**
 * A value that can render itself as a BSON document.
 */
public interface Bson {

    <TDocument> BsonDocument toBsonDocument(Class<TDocument> documentClass, BsonCodecRegistry codecRegistry);
}
