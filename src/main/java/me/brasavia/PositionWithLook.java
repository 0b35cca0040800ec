package me.brasavia;

/**
 * A location with a view direction.
 */
public class PositionWithLook {
    /**
     * The same position fields as PositionWithGround, with a view direction in place of the ground
     * flag.
     */
    protected final double x;
    protected final double y;
    protected final double z;
    protected final float yaw;
    protected final float pitch;

    public PositionWithLook(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
