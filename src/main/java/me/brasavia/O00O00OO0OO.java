package me.brasavia;

/**
 * generate() yields a value; getType() reports a raw Class for it.
 */
public interface O00O00OO0OO {

    Class getType();

    Object generate();
}
