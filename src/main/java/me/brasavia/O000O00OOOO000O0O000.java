package me.brasavia;

/**
 * Something a move can be measured against.
 */
public interface O000O00OOOO000O0O000 {
}
