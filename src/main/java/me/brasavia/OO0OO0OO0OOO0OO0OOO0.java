package me.brasavia;

/**
 * Base of the checks that read measured hits.
 */
public abstract class OO0OO0OO0OOO0OO0OOO0 extends O0OOO0000OO0OOO000O0 {

    public abstract void handle(O0O0OO0O0OO0O0OO0OO0 hit, long time);
}
