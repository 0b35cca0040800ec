package me.brasavia;

/**
 * How a UUID is laid out in BSON binary data.
 */
public enum OOO0O000OOOO0O00O0 {
    STANDARD,
    C_SHARP_LEGACY,
    JAVA_LEGACY,
    PYTHON_LEGACY
}
