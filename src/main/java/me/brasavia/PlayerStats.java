package me.brasavia;

/**
 * A player's counts of recent events by kind (window clicks, vehicle steering, explosions, teleports).
 */
public class PlayerStats {
}
