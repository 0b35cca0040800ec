package me.brasavia;

import org.bukkit.entity.Player;

/**
 * Root of the checks: one per player, with the player's data and the violations counted so far.
 */
public abstract class O0OOO0000OO0OOO000O0 {
    protected Player player;
    protected O000O000OO0 playerData;
    protected double violations;
    /** The violations at which the check acts; set from the check's annotation and by the set-VL command. */
    private int maxViolation;

    public void setMaxViolation(int maxViolation) {
        this.maxViolation = maxViolation;
    }

    public int getMaxViolation() {
        return maxViolation;
    }

    /** Each packet of the player with the time it came; checks that read every packet override it. */
    public void handle(O0000OO0000<?> packet, long time) {
    }
}
