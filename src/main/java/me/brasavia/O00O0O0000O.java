package me.brasavia;

/**
 * The JSON writer a converter writes to.
 */
public interface O00O0O0000O {
}
