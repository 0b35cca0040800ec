package me.brasavia;

/**
 * Base of the checks that read measured hits.
 */
public abstract class ReachEventCheck extends O0OOO0000OO0OOO000O0 {

    public abstract void handle(ReachEvent hit, long time);
}
