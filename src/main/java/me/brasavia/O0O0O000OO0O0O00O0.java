package me.brasavia;

/**
 * A part of an output buffer.
 */
public interface O0O0O000OO0O0O00O0 {
}
