package me.brasavia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A BSON document: named values in insertion order.
 */
public class BsonDocument extends BsonValue {

    private final Map<String, BsonValue> map;

    public BsonDocument(int initialCapacity) {
        // A LinkedHashMap keeps names in insertion order; the capacity is only a sizing hint.
        this.map = new LinkedHashMap<>(initialCapacity);
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.DOCUMENT;
    }
}
