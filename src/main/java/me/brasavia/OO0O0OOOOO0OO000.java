package me.brasavia;

import java.math.BigDecimal;

/**
 * A 128-bit decimal. The three special values carry no BigDecimal.
 */
public final class OO0O0OOOOO0OO000 {

    public static final OO0O0OOOOO0OO000 NaN = new OO0O0OOOOO0OO000(null);
    public static final OO0O0OOOOO0OO000 POSITIVE_INFINITY = new OO0O0OOOOO0OO000(null);
    public static final OO0O0OOOOO0OO000 NEGATIVE_INFINITY = new OO0O0OOOOO0OO000(null);

    private final BigDecimal value;

    public OO0O0OOOOO0OO000(BigDecimal value) {
        this.value = value;
    }
}
