package me.brasavia;

/**
 * Base of the checks that read the player's rotations: each turn of the head, from where to where and when.
 */
public abstract class O00O00O0OOO00O00OO00 extends O0OOO0000OO0OOO000O0 {

    public abstract void handle(O000OOOOO0O from, O000OOOOO0O to, long time);
}
