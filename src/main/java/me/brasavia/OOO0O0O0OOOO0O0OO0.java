package me.brasavia;

import me.brasavia.verus.util.bson.io.BasicOutputBuffer;

/**
 * A writer of binary BSON into an output buffer.
 */
public class OOO0O0O0OOOO0O0OO0 implements O0O0O0O00OO0O0O0O0O0 {

    private final BasicOutputBuffer output;

    public OOO0O0O0OOOO0O0OO0(BasicOutputBuffer output) {
        this.output = output;
    }
}
