package me.brasavia.verus;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Level;

import me.brasavia.AbstractCommand;
import me.brasavia.CheckRegistry;
import me.brasavia.ConnectionPool;
import me.brasavia.ConnectionType;
import me.brasavia.GuiManager;
import me.brasavia.LogStore;
import me.brasavia.LogsCommand;
import me.brasavia.PingCommand;
import me.brasavia.PlayerDataManager;
import me.brasavia.SetVlCommand;
import me.brasavia.TransactionScheduler;
import me.brasavia.launcher.VerusLauncher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandMap;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * The main class: every part of the plug-in is set going in enable() and stopped in disable().
 */
public class VerusPlugin {

    /** The colour that messages start with. */
    public static final ChatColor COLOR = ChatColor.AQUA;

    private final VerusLauncher launcher;
    private CheckRegistry checks;
    private LogStore logStore;

    public VerusPlugin(VerusLauncher launcher) {
        this.launcher = launcher;
    }

    public VerusLauncher getLauncher() {
        return this.launcher;
    }

    public CheckRegistry getChecks() {
        return this.checks;
    }

    public void enable() {
        // Player data for each player that joins, with the packet hook in its channel.
        Bukkit.getPluginManager().registerEvents(PlayerDataManager.getInstance(), launcher);
        // The checks of each player that joins, made once its player data is there.
        checks = new CheckRegistry();
        Bukkit.getPluginManager().registerEvents(checks, launcher);
        // This step and the ones below each catch their own failure and log it, so one part
        // failing to link does not stop the rest of enable().
        try {
            TransactionScheduler.getInstance().schedule();
        } catch (LinkageError e) {
            launcher.getLogger().log(Level.WARNING, "Could not schedule the transactions", e);
        }
        FileConfiguration config = this.launcher.getConfig();
        try {
            // On a failure logStore stays null, and disable() checks for that before closing the
            // pool.
            this.logStore = new LogStore(new ConnectionPool(config.getInt("database.pool-size"),
                    config.getString("database.user"), config.getString("database.password"),
                    config.getString("database.host"), config.getString("database.name"),
                    config.getInt("database.port"), ConnectionType.MYSQL));
        } catch (RuntimeException | LinkageError e) {
            this.launcher.getLogger().log(Level.WARNING, "Could not create the database pool", e);
        }
        try {
            GuiManager.getInstance().enable(this);
        } catch (LinkageError e) {
            this.launcher.getLogger().log(Level.WARNING, "Could not build the GUIs", e);
        }
        // The cast ties this to the v1_8_R3 server; commands go straight into its command map,
        // with the plug-in's name as fallback prefix.
        CommandMap commandMap = ((CraftServer) this.launcher.getServer()).getCommandMap();
        // Suppliers rather than instances, so a constructor that fails to link is caught inside
        // the loop and the other commands still register.
        List<Supplier<AbstractCommand>> commands = Arrays.asList(PingCommand::new, LogsCommand::new,
                SetVlCommand::new);
        for (Supplier<AbstractCommand> command : commands) {
            try {
                commandMap.register(this.launcher.getName(), command.get());
            } catch (LinkageError e) {
                this.launcher.getLogger().log(Level.WARNING, "Could not register a command", e);
            }
        }
    }

    public void disable() {
        // Each step is guarded as in enable(), so a failure here still lets the player data, the
        // GUIs and the pool be dealt with.
        try {
            TransactionScheduler.getInstance().cancel();
        } catch (LinkageError e) {
            launcher.getLogger().log(Level.WARNING, "Could not cancel the transactions", e);
        }
        PlayerDataManager.getInstance().clear();
        try {
            GuiManager.getInstance().disable();
        } catch (LinkageError e) {
            this.launcher.getLogger().log(Level.WARNING, "Could not clear the GUIs", e);
        }
        // Null when the pool could not be made; set back to null so a second disable() does not
        // close it again.
        if (this.logStore != null) {
            this.logStore.getPool().close();
            this.logStore = null;
        }
    }
}
