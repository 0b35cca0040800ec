package me.brasavia;

/**
 * A location with a view direction.
 */
public class OO0000000OOO000000O0 {
    protected final double x;
    protected final double y;
    protected final double z;
    protected final float yaw;
    protected final float pitch;

    public OO0000000OOO000000O0(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
