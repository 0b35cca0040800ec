package me.brasavia;

/**
 * Base of the checks that read the player's moves: each move, from where to where and when.
 */
public abstract class OO00O0O0OOO00O0OO0 extends O0OOO0000OO0OOO000O0 {

    public abstract void handle(O000OOOOO0O from, O000OOOOO0O to, long time);
}
