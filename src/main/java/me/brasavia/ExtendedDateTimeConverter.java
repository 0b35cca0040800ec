package me.brasavia;

/**
 * The extended-JSON converter of date-times. It writes through the JSON writer, whose members
 * this copy does not hold.
 */
class ExtendedDateTimeConverter implements JsonConverter<Long> {

    /**
     * Every call throws UnsupportedOperationException for any value, null included, and writes
     * nothing.
     */
    @Override
    public void convert(Long value, StrictJsonWriter writer) {
        throw new UnsupportedOperationException("the JSON writer is not part of this copy");
    }
}
