package me.brasavia;

/**
 * Which parts of a move a packet carries.
 */
public interface MoveFlags {

    /**
     * The three flags are independent, so any combination can be reported.
     */
    boolean isGround();

    boolean isPos();

    boolean isLook();
}
