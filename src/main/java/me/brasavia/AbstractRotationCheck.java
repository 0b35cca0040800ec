package me.brasavia;

/**
 * Base of the checks that read the player's rotations: each turn of the head, from where to where and when.
 */
public abstract class AbstractRotationCheck extends O0OOO0000OO0OOO000O0 {

    public abstract void handle(PlayerLocation from, PlayerLocation to, long time);
}
