package me.brasavia;

import java.io.InputStream;

/**
 * Decodes BSON bytes into objects.
 */
public interface BsonDecoder {

    BsonObject readObject(byte[] bytes);

    BsonObject readObject(InputStream in);

    /**
     * Both decode forms report to the callback and return an int.
     */
    int decode(byte[] bytes, BsonCallback callback);

    int decode(InputStream in, BsonCallback callback);
}
