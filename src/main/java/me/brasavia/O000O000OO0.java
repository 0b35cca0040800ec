package me.brasavia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * What the plug-in keeps of one player: the player, its checks and the transactions sent to it that are
 * not answered yet.
 */
public class O000O000OO0 {
    private final Player player;
    private final O0O00OO0OOO0O00OOO00 checkData = new O0O00OO0OOO0O00OOO00();
    private final Map<Short, PingTracker> transactions = new ConcurrentHashMap<>();
    private PingTracker lastTransaction;

    public O000O000OO0(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public O0O00OO0OOO0O00OOO00 getCheckData() {
        return checkData;
    }

    public Map<Short, PingTracker> getTransactions() {
        return transactions;
    }

    /** A transaction with this id was sent to the player at time. */
    public void sent(short id, long time) {
        PingTracker tracker = new PingTracker(lastTransaction);
        tracker.send(id, time);
        transactions.put(id, tracker);
        lastTransaction = tracker;
    }

    /** Hands a packet of this player to each check that reads packets; a transaction reply to its tracker. */
    public void handle(O0000OO0000<?> packet, long time) {
        for (O0OOO0000OO0OOO000O0 check : checkData.getChecks()) {
            if (check instanceof O0000OO00OO) {
                packet.handle((O0000OO00OO) check);
            }
        }
        if (packet instanceof AbstractWindowConfirm) {
            PingTracker tracker = transactions.remove(((AbstractWindowConfirm) packet).id());
            if (tracker != null) {
                tracker.receive(time, this);
            }
        }
    }
}
