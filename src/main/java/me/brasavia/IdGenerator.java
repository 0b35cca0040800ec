/*
 * Declares a source of generated values that also reports their type.
 */
package me.brasavia;

public interface IdGenerator {

    Class getType();

    Object generate();
}
