package me.brasavia;

import me.brasavia.launcher.VerusLauncher;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Root of the checks: one per player, with the player's data and the violations counted so far.
 */
public abstract class Check {
    protected Player player;
    protected PlayerData playerData;
    /**
     * A new check starts at 0. With the default minViolations of -1.0, decay can take violations
     * below zero, down to -1.0.
     */
    protected double violations;
    /** The violations at which the check acts; set from the check's annotation and by the set-VL command. */
    private int maxViolation;

    /**
     * There is no range check, so any int is stored.
     */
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
    protected static void flagAgain(Check check, String info, double amount) {
        check.violations += amount;
        VerusLauncher.getInstance().getLogger().info(check.player.getName() + " failed "
                + check.getClass().getSimpleName() + " (" + info + "), violations " + check.violations);
    }

    /**
     * Lowers the check's violations by amount, not below the annotation's minViolations. FlyE calls the
     * (check, amount) forms below on its clean outcomes, right after setting its threshold back to zero.
     */
    protected static void decay(Check check, double amount) {
        // getAnnotation returns null for a class without CheckInfo, so every check class must
        // carry it or this throws NullPointerException.
        double min = check.getClass().getAnnotation(CheckInfo.class).minViolations();
        // Example: with minViolations -1.0, violations 0.5 and amount 2, this gives max(-1.0,
        // -1.5) = -1.0.
        check.violations = Math.max(min, check.violations - amount);
    }

    protected static void flag(Check check, double amount) {
        decay(check, amount);
    }

    protected static void flagAgain(Check check, double amount) {
        decay(check, amount);
    }

    protected static void flagWithBoat(Check check, double amount) {
        decay(check, amount);
    }

    /** Runs the task on the server thread at the next tick (block and entity reads belong there). */
    protected static void schedule(Check check, Runnable task) {
        // runTask queues the task for the next tick. It does not run at once, even when called
        // from the server thread.
        Bukkit.getScheduler().runTask(VerusLauncher.getInstance(), task);
    }
}
