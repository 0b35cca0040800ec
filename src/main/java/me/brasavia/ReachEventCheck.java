package me.brasavia;

/**
 * Base of the checks that read measured hits.
 */
public abstract class ReachEventCheck extends Check {

    /**
     * Called once for each measured hit, with the time passed alongside it.
     */
    public abstract void handle(ReachEvent hit, long time);
}
