package me.brasavia;

/**
 * A position and whether it is on the ground.
 */
public class O0O0000OOO0O000O00 {
    protected final double x;
    protected final double y;
    protected final double z;
    protected final boolean onGround;

    public O0O0000OOO0O000O00(double x, double y, double z, boolean onGround) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.onGround = onGround;
    }
}
