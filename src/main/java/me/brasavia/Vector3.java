package me.brasavia;

/**
 * A vector of three doubles.
 */
public class Vector3 {
    protected double x;
    protected double y;
    protected double z;

    public Vector3() {
    }

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Returns a new vector and leaves this one unchanged; (1,2,3).add(1,0,0) gives (2,2,3).
     */
    public Vector3 add(double x, double y, double z) {
        return new Vector3(this.x + x, this.y + y, this.z + z);
    }

    /**
     * Instances of any subclass also return true, because instanceof accepts subclasses.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Vector3;
    }
}
