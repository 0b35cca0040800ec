package me.brasavia;

public interface AirCheckable extends O00OO00O0O0 {
    boolean isGround();

    default boolean isAir() {
        // isAir is derived from isGround, so implementers supply only ground state.
        return !this.isGround() ? (0x3621 ^ 0x3620) != 0 : (0x2400 ^ (int) 6198399554937693184L) != 0;
    }
}
