// Stand-in for the host (CraftBukkit 1.8.8): only what the plug-in and its start use.
// It is also the small server that runs the plug-in: it loads plugin.yml, lets players join with a netty
// channel, runs scheduled tasks tick by tick and dispatches commands.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.command.ColouredConsoleSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class CraftServer implements Server {
    private final Logger logger = Logger.getLogger("Minecraft");
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final ConsoleCommandSender console = new ColouredConsoleSender(this);
    private final CraftWorld world = new CraftWorld("world");
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private JavaPlugin plugin;

    public CraftServer() {
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml from the class path, creates its main class, loads and enables it. */
    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("plugin.yml not found");
            }
            description = new Yaml().load(in);
        }
        // Only main, name and version are read; commands and dependencies in plugin.yml are
        // ignored.
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        logger.info("Loading " + plugin.getName() + " v" + description.get("version"));
        plugin.onLoad();
        logger.info("Enabling " + plugin.getName());
        plugin.setEnabled(true);
        return plugin;
    }

    /** A player joins: an entity with a connection whose channel ends in the server's packet handler. */
    public CraftPlayer join(String name) {
        EntityPlayer entity = new EntityPlayer(name);
        NetworkManager networkManager = new NetworkManager();
        EmbeddedChannel channel = new EmbeddedChannel();
        channel.pipeline().addLast("packet_handler", networkManager);
        networkManager.channel = channel;
        new PlayerConnection(networkManager, entity);
        CraftPlayer player = new CraftPlayer(this, world, entity);
        players.put(name, player);
        logger.info(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
        ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel.close();
        logger.info(player.getName() + " left the game");
    }

    /** Runs one server tick. */
    public void tick() {
        scheduler.mainThreadHeartbeat();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** Disables the plug-in after every player has left. */
    public void shutdown() {
        // Players quit before the plug-in is disabled, so it sees their quit events; the real
        // server disables plug-ins first.
        for (Player player : new ArrayList<>(players.values())) {
            quit(player);
        }
        if (plugin != null) {
            logger.info("Disabling " + plugin.getName());
            plugin.setEnabled(false);
            scheduler.cancelTasks(plugin);
            pluginManager.unregisterAll(plugin);
        }
        Bukkit.setServer(null);
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Exact, case-sensitive names only, unlike CraftBukkit, which also matches
        // case-insensitively and by prefix.
        return players.get(name);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
