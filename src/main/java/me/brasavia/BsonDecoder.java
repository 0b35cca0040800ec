package me.brasavia;

import java.io.InputStream;

/**
 * Decodes BSON bytes into objects.
 */
public interface BsonDecoder {

    BsonObject readObject(byte[] bytes);

    BsonObject readObject(InputStream in);

    int decode(byte[] bytes, OO0OO0OOO0OOO0 callback);

    int decode(InputStream in, OO0OO0OOO0OOO0 callback);
}
