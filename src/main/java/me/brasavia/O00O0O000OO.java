package me.brasavia;

/**
 * A block position.
 */
public class O00O0O000OO {
    private final int x;
    private final int y;
    private final int z;

    public O00O0O000OO(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
