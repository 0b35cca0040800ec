package me.brasavia;

import org.bukkit.entity.Player;

/**
 * Root of the checks: one per player, with the player's data and the violations counted so far.
 */
public abstract class O0OOO0000OO0OOO000O0 {
    protected Player player;
    protected O000O000OO0 playerData;
    protected double violations;
}
