package me.brasavia;

/**
 * A value that can render itself as a BSON document.
 */
public interface OO000OOOOO00O000 {

    <TDocument> O0OOO00OO0OOO0O0 toBsonDocument(Class<TDocument> documentClass, BsonCodecRegistry codecRegistry);
}
