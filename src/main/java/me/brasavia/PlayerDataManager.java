package me.brasavia;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.brasavia.verus.compat.NMSManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * The data of each online player: made when the player joins, with the packet hook in its channel,
 * and dropped when it quits.
 */
public class PlayerDataManager implements Listener {
    private static final PlayerDataManager instance = new PlayerDataManager();
    private final Map<UUID, PlayerData> players = new ConcurrentHashMap<>();

    public static PlayerDataManager getInstance() {
        return instance;
    }

    public PlayerData get(Player player) {
        return players.get(player.getUniqueId());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The data is stored before the hook goes in, so the first packet the hook sees finds it.
        players.put(player.getUniqueId(), new PlayerData(player));
        NMSManager.getInstance().inject(player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        remove(event.getPlayer());
    }

    /** Drops every player's data, as the plug-in stops. */
    public void clear() {
        for (PlayerData data : players.values()) {
            // ConcurrentHashMap iteration tolerates removing the entry being visited.
            remove(data.getPlayer());
        }
    }

    private void remove(Player player) {
        // The hook is taken out first, so the data is still there for any packet handled before
        // that.
        NMSManager.getInstance().uninject(player);
        players.remove(player.getUniqueId());
    }
}
