package me.brasavia;

/**
 * The root of the copy's BSON values.
 */
public abstract class BsonValue {

    /**
     * Each concrete value names its own BSON type here, and callers branch on that type rather
     * than on the class.
     */
    public abstract BsonType getBsonType();
}
