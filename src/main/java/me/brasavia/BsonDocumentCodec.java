package me.brasavia;

/**
 * The codec of BSON documents.
 */
public class BsonDocumentCodec {
}
