package me.brasavia;

import java.math.BigDecimal;

/**
 * A 128-bit decimal. The three special values carry no BigDecimal.
 */
public final class Decimal128 {

    public static final Decimal128 NaN = new Decimal128(null);
    public static final Decimal128 POSITIVE_INFINITY = new Decimal128(null);
    public static final Decimal128 NEGATIVE_INFINITY = new Decimal128(null);

    private final BigDecimal value;

    public Decimal128(BigDecimal value) {
        this.value = value;
    }
}
