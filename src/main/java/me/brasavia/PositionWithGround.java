package me.brasavia;

/**
 * A position and whether it is on the ground.
 */
public class PositionWithGround {
    protected final double x;
    protected final double y;
    protected final double z;
    /**
     * A primitive, so unlike PlayerLocation's ground it can never be null.
     */
    protected final boolean onGround;

    public PositionWithGround(double x, double y, double z, boolean onGround) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.onGround = onGround;
    }
}
