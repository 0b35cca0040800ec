package me.brasavia.verus.util.bson.io;

/**
 * An output buffer that grows as binary BSON is written to it.
 */
public class BasicOutputBuffer {
}
