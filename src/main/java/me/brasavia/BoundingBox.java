package me.brasavia;

/**
 * A box around a player's move, made from the move it stands at.
 */
public class BoundingBox {
    private final PlayerLocation position;
    /** The box's corners; a player is 0.6 wide and 1.8 tall. */
    final double minX, minY, minZ, maxX, maxY, maxZ;

    public BoundingBox(PlayerLocation position) {
        this.position = position;
        // The box is centred on x and z but rests on y: x = 10 gives minX 9.7 and maxX 10.3.
        this.minX = position.x - 0.3;
        this.minY = position.y;
        this.minZ = position.z - 0.3;
        this.maxX = position.x + 0.3;
        this.maxY = position.y + 1.8;
        this.maxZ = position.z + 0.3;
    }

    /**
     * Derived boxes keep the original move, so position never follows a shift or growth.
     */
    private BoundingBox(PlayerLocation position, double minX, double minY, double minZ, double maxX,
            double maxY, double maxZ) {
        this.position = position;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** This box moved by x, y, z. */
    public BoundingBox add(double x, double y, double z) {
        return new BoundingBox(position, minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    /** This box grown by x, y, z on each side around its centre. */
    public BoundingBox center(double x, double y, double z) {
        // Growing by 0.1 turns a 0.6 wide box into 0.8; negative values shrink it.
        return new BoundingBox(position, minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    /** The smallest box that holds this one and the other. */
    public BoundingBox union(BoundingBox other) {
        return new BoundingBox(position, Math.min(minX, other.minX), Math.min(minY, other.minY),
                Math.min(minZ, other.minZ), Math.max(maxX, other.maxX), Math.max(maxY, other.maxY),
                Math.max(maxZ, other.maxZ));
    }
}
