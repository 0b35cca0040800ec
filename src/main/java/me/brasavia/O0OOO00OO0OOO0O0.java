package me.brasavia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A BSON document: named values in insertion order.
 */
public class O0OOO00OO0OOO0O0 extends O00OOO0O00O {

    private final Map<String, O00OOO0O00O> map;

    public O0OOO00OO0OOO0O0(int initialCapacity) {
        this.map = new LinkedHashMap<>(initialCapacity);
    }

    @Override
    public OO0O0OOO0OOO0O0OOOO0 getBsonType() {
        return OO0O0OOO0OOO0O0OOOO0.DOCUMENT;
    }
}
