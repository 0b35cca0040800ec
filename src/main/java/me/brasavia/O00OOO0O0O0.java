package me.brasavia;

import java.nio.ByteBuffer;

/**
 * A reader of binary BSON from a byte buffer.
 */
public class O00OOO0O0O0 implements OO0O000OOOOO0O00O000 {

    private final ByteBuffer buffer;

    public O00OOO0O0O0(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
