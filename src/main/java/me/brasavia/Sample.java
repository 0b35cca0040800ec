package me.brasavia;

/**
 * A velocity the server gave the player, in blocks a tick, and the move count at which it came.
 */
public class Sample {
    /**
     * All fields are final, so a sample cannot change once it is built.
     */
    final double x, y, z;
    final int tick;

    public Sample(double x, double y, double z, int tick) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.tick = tick;
    }
}
