package me.brasavia;

/**
 * The JSON writer a converter writes to.
 */
public interface StrictJsonWriter {
}
