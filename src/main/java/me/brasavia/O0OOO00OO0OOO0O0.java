package me.brasavia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A BSON document: named values in insertion order.
 */
public class O0OOO00OO0OOO0O0 extends BsonValue {

    private final Map<String, BsonValue> map;

    public O0OOO00OO0OOO0O0(int initialCapacity) {
        this.map = new LinkedHashMap<>(initialCapacity);
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.DOCUMENT;
    }
}
