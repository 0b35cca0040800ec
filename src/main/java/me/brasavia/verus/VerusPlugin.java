package me.brasavia.verus;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Level;

import me.brasavia.ConnectionPool;
import me.brasavia.ConnectionType;
import me.brasavia.GuiManager;
import me.brasavia.O0000O0000O;
import me.brasavia.O0000OO000O0;
import me.brasavia.O00000O000O;
import me.brasavia.O000O000000;
import me.brasavia.OO0O0O00OOO0O0O0O0;
import me.brasavia.OO0O0O0OOOOO0O0OO000;
import me.brasavia.OOO0OOOOOOOOO00000;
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
    private O0000O0000O checks;
    private O00000O000O logStore;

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
        FileConfiguration config = this.launcher.getConfig();
        try {
            this.logStore = new O00000O000O(new ConnectionPool(config.getInt("database.pool-size"),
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
        CommandMap commandMap = ((CraftServer) this.launcher.getServer()).getCommandMap();
        List<Supplier<O000O000000>> commands = Arrays.asList(OO0O0O00OOO0O0O0O0::new, OO0O0O0OOOOO0O0OO000::new,
                OOO0OOOOOOOOO00000::new);
        for (Supplier<O000O000000> command : commands) {
            try {
                commandMap.register(this.launcher.getName(), command.get());
            } catch (LinkageError e) {
                this.launcher.getLogger().log(Level.WARNING, "Could not register a command", e);
            }
        }
    }

    public void disable() {
        try {
            TransactionScheduler.getInstance().cancel();
        } catch (LinkageError e) {
            launcher.getLogger().log(Level.WARNING, "Could not cancel the transactions", e);
        }
        O0000OO000O0.getInstance().clear();
        try {
            GuiManager.getInstance().disable();
        } catch (LinkageError e) {
            this.launcher.getLogger().log(Level.WARNING, "Could not clear the GUIs", e);
        }
        if (this.logStore != null) {
            this.logStore.getPool().close();
            this.logStore = null;
        }
    }
}
