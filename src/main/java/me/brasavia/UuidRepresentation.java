package me.brasavia;

/**
 * How a UUID is laid out in BSON binary data.
 */
public enum UuidRepresentation {
    /**
     * Constant order fixes each ordinal, so reordering these changes ordinal() and compareTo
     * results.
     */
    STANDARD,
    C_SHARP_LEGACY,
    JAVA_LEGACY,
    PYTHON_LEGACY
}
