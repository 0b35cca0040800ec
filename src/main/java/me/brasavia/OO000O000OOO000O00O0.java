package me.brasavia;

/**
 * A part of the central manager.
 */
public class OO000O000OOO000O00O0 {
}
