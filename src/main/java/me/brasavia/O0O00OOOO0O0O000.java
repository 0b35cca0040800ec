package me.brasavia;

/**
 * Which parts of a move a packet carries.
 */
public interface O0O00OOOO0O0O000 {

    boolean isGround();

    boolean isPos();

    boolean isLook();
}
