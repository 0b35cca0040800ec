package me.brasavia;

/**
 * Base of the checks that read the player's rotations: each turn of the head, from where to where and when.
 */
public abstract class AbstractRotationCheck extends Check {

    /**
     * Both ends of one turn arrive together, so a check can compare them directly.
     */
    public abstract void handle(PlayerLocation from, PlayerLocation to, long time);
}
