package me.brasavia;

/**
 * How far a check is along: released or still in development.
 */
public enum O000O000O00 {
    RELEASE,
    DEVELOPMENT
}
