package me.brasavia;

/**
 * A {@code Codec} that can read, check and generate the id of a document.
 */
public interface DocumentIdCodec extends Codec
{
    /**
     * Accepts any Object, so implementations must check or cast the document type themselves.
     */
    BsonValue getDocumentId(Object object);
    
    boolean documentHasId(Object object);
    
    Object generateIdIfAbsentFromDocument(Object object);
}
