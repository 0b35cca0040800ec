package me.brasavia;

import me.brasavia.launcher.VerusLauncher;

import org.bukkit.Bukkit;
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
    public void handle(PacketWrapper<?> packet, long time) {
    }

    // Plain helpers the readable checks call with the check as their first argument.

    /** Adds amount to the check's violations and logs the failure with info. */
    protected static void flagAgain(O0OOO0000OO0OOO000O0 check, String info, double amount) {
        check.violations += amount;
        VerusLauncher.getInstance().getLogger().info(check.player.getName() + " failed "
                + check.getClass().getSimpleName() + " (" + info + "), violations " + check.violations);
    }

    /**
     * Lowers the check's violations by amount, not below the annotation's minViolations. FlyE calls the
     * (check, amount) forms below on its clean outcomes, right after setting its threshold back to zero.
     */
    protected static void decay(O0OOO0000OO0OOO000O0 check, double amount) {
        double min = check.getClass().getAnnotation(CheckInfo.class).minViolations();
        check.violations = Math.max(min, check.violations - amount);
    }

    protected static void flag(O0OOO0000OO0OOO000O0 check, double amount) {
        decay(check, amount);
    }

    protected static void flagAgain(O0OOO0000OO0OOO000O0 check, double amount) {
        decay(check, amount);
    }

    protected static void flagWithBoat(O0OOO0000OO0OOO000O0 check, double amount) {
        decay(check, amount);
    }

    /** Runs the task on the server thread at the next tick (block and entity reads belong there). */
    protected static void schedule(O0OOO0000OO0OOO000O0 check, Runnable task) {
        Bukkit.getScheduler().runTask(VerusLauncher.getInstance(), task);
    }
}
