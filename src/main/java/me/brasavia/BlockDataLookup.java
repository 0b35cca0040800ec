/*
 * Looks up block data and tests presence by integer coordinates; the position overload masks each
 * coordinate before delegating.
 */
package me.brasavia;

public interface BlockDataLookup extends O00OO00OO0O
{
    O00O0OO0OOO00O0OOO00<BlockData> get(int x, int y, int z);

    boolean contains(int x, int y, int z);

    default boolean contains(final BlockPos position) {
        return this.contains(position.getX() & (0x649F ^ 0x6490), position.getY() & (0x3657 ^ 0x3658), position.getZ() & (0x640B ^ 0x6404));
    }
}
