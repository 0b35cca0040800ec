package me.brasavia;

/**
 * Where a player stood at one move: position, rotation and whether the client said it was on ground.
 */
public class PlayerLocation {
    public final double x;
    public final double y;
    public final double z;
    public final float yaw;
    public final float pitch;
    /**
     * Boxed. A null here throws NullPointerException where update reads it as a boolean.
     */
    public final Boolean ground;

    public PlayerLocation(double x, double y, double z, float yaw, float pitch, Boolean ground) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.ground = ground;
    }
}
