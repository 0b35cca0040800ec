package me.brasavia;

/**
 * A numeric BSON value.
 */
public abstract class BsonNumber extends BsonValue {

    /**
     * Each subclass defines how its own value converts to these forms.
     */
    public abstract int intValue();

    public abstract long longValue();

    public abstract double doubleValue();

    public abstract Decimal128 decimal128Value();
}
