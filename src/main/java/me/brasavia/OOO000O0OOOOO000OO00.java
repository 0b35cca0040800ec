package me.brasavia;

/**
 * The states of a writer.
 */
enum OOO000O0OOOOO000OO00 {
    INITIAL,
    VALUE,
    SCOPE_DOCUMENT
}
