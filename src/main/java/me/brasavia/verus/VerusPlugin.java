package me.brasavia.verus;

import java.util.logging.Level;

import me.brasavia.O0000O0000O;
import me.brasavia.O0000OO000O0;
import me.brasavia.TransactionScheduler;
import me.brasavia.launcher.VerusLauncher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * The main class: every part of the plug-in is set going in enable() and stopped in disable().
 */
public class VerusPlugin {

    /** The colour that messages start with. */
    public static final ChatColor COLOR = ChatColor.AQUA;

    private final VerusLauncher launcher;
    private O0000O0000O checks;

    public VerusPlugin(VerusLauncher launcher) {
        this.launcher = launcher;
    }

    public VerusLauncher getLauncher() {
        return this.launcher;
    }

    public O0000O0000O getChecks() {
        return this.checks;
    }

    public void enable() {
        // Player data for each player that joins, with the packet hook in its channel.
        Bukkit.getPluginManager().registerEvents(O0000OO000O0.getInstance(), launcher);
        // The checks of each player that joins, made once its player data is there.
        checks = new O0000O0000O();
        Bukkit.getPluginManager().registerEvents(checks, launcher);
        try {
            TransactionScheduler.getInstance().schedule();
        } catch (LinkageError e) {
            launcher.getLogger().log(Level.WARNING, "Could not schedule the transactions", e);
        }
    }

    public void disable() {
        try {
            TransactionScheduler.getInstance().cancel();
        } catch (LinkageError e) {
            launcher.getLogger().log(Level.WARNING, "Could not cancel the transactions", e);
        }
        O0000OO000O0.getInstance().clear();
    }
}
