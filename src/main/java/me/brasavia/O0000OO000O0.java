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
public class O0000OO000O0 implements Listener {
    private static final O0000OO000O0 instance = new O0000OO000O0();
    private final Map<UUID, O000O000OO0> players = new ConcurrentHashMap<>();

    public static O0000OO000O0 getInstance() {
        return instance;
    }

    public O000O000OO0 get(Player player) {
        return players.get(player.getUniqueId());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        players.put(player.getUniqueId(), new O000O000OO0(player));
        NMSManager.getInstance().inject(player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        remove(event.getPlayer());
    }

    /** Drops every player's data, as the plug-in stops. */
    public void clear() {
        for (O000O000OO0 data : players.values()) {
            remove(data.getPlayer());
        }
    }

    private void remove(Player player) {
        NMSManager.getInstance().uninject(player);
        players.remove(player.getUniqueId());
    }
}
