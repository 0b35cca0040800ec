package me.brasavia;

/**
 * The extended-JSON converter of date-times. It writes through the JSON writer, whose members
 * this copy does not hold.
 */
class O000000OOO00000O00 implements OO00OOOOO0O000<Long> {

    @Override
    public void convert(Long value, O00O0O0000O writer) {
        throw new UnsupportedOperationException("the JSON writer is not part of this copy");
    }
}
