package me.brasavia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import me.brasavia.launcher.VerusLauncher;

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
    private O000OOOOO0O lastMove;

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

    /**
     * Hands a packet of this player to each check that reads packets, and a flying packet's move to the
     * movement and rotation checks; a transaction reply goes to its tracker. A check that fails is logged
     * and does not stop the others.
     */
    public void handle(O0000OO0000<?> packet, long time) {
        O000OOOOO0O from = lastMove;
        O000OOOOO0O to = packet instanceof OO0000OOOOOO000O0000 ? move((OO0000OOOOOO000O0000<?>) packet) : null;
        for (O0OOO0000OO0OOO000O0 check : checkData.getChecks().values()) {
            try {
                if (check instanceof O0000OO00OO) {
                    packet.handle((O0000OO00OO) check);
                }
                if (check instanceof AbstractPacketHandler) {
                    check.handle(packet, time);
                }
                if (to != null && from != null) {
                    if (check instanceof OO00O0O0OOO00O0OO0 && ((OO0000OOOOOO000O0000<?>) packet).pos) {
                        ((OO00O0O0OOO00O0OO0) check).handle(from, to, time);
                    }
                    if (check instanceof O00O00O0OOO00O00OO00 && ((OO0000OOOOOO000O0000<?>) packet).look) {
                        ((O00O00O0OOO00O00OO00) check).handle(from, to, time);
                    }
                }
            } catch (RuntimeException | LinkageError e) {
                VerusLauncher.getInstance().getLogger().log(Level.WARNING,
                        check.getClass().getSimpleName() + " failed on a packet of " + player.getName(), e);
            }
        }
        if (packet instanceof AbstractWindowConfirm) {
            PingTracker tracker = transactions.remove(((AbstractWindowConfirm) packet).id());
            if (tracker != null) {
                tracker.receive(time, this);
            }
        }
    }

    /** The move a flying packet makes: what it leaves out stays as the last move had it. */
    private O000OOOOO0O move(OO0000OOOOOO000O0000<?> packet) {
        O000OOOOO0O last = lastMove;
        boolean pos = packet.pos || last == null;
        boolean look = packet.look || last == null;
        lastMove = new O000OOOOO0O(pos ? packet.x : last.x, pos ? packet.y : last.y, pos ? packet.z : last.z,
                look ? packet.yaw : last.yaw, look ? packet.pitch : last.pitch, packet.ground);
        return lastMove;
    }
}
