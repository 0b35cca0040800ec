package me.brasavia;

/**
 * A vector of three doubles.
 */
public class OO0O00OOOO0O0O00 {
    protected double x;
    protected double y;
    protected double z;

    public OO0O00OOOO0O0O00() {
    }

    public OO0O00OOOO0O0O00(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public OO0O00OOOO0O0O00 add(double x, double y, double z) {
        return new OO0O00OOOO0O0O00(this.x + x, this.y + y, this.z + z);
    }

    protected boolean canEqual(Object other) {
        return other instanceof OO0O00OOOO0O0O00;
    }
}
