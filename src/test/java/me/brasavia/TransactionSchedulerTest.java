package me.brasavia;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import io.netty.channel.embedded.EmbeddedChannel;

import me.brasavia.verus.compat.NMSManager;

import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;
import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class TransactionSchedulerTest {

    @Test
    void schedulerAndReplyStopAtTheirHiddenCallSites() throws Exception {
        List<LogRecord> log = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) { log.add(record); }
            public void flush() { }
            public void close() { }
        };
        Logger.getLogger("Brasavia").addHandler(handler);
        CraftServer server = new CraftServer();
        server.loadPlugin();
        // schedule() is called on enable and stops at one of its hidden call sites.
        assertNotNull(find(log.get(0).getThrown(), "schedule"));
        CraftPlayer player = server.join("Steve");
        NetworkManager host = player.getHandle().playerConnection.networkManager;
        EmbeddedChannel channel = (EmbeddedChannel) host.channel;
        server.tick(3);
        assertNull(channel.readOutbound());

        // The send that the scheduler would make writes the transaction, then stops at PingTracker's hidden call site.
        assertThrows(LinkageError.class, () -> NMSManager.getInstance().sendTransaction(player, (short) -1));
        assertInstanceOf(PacketPlayOutTransaction.class, channel.readOutbound());

        // The reply reaches the host; its wrapper TransactionHandler stops at its parent's hidden call site.
        log.clear();
        PacketPlayInTransaction reply = new PacketPlayInTransaction(0, (short) -1, true);
        channel.writeInbound(reply);
        assertSame(reply, host.received.get(0));
        assertTrue(log.get(0).getMessage().contains("PacketPlayInTransaction"));
        assertInstanceOf(LinkageError.class, log.get(0).getThrown());
        assertTrue(O0000OO000O0.getInstance().get(player).getTransactions().isEmpty());
        server.shutdown();
        Logger.getLogger("Brasavia").removeHandler(handler);
    }

    private static StackTraceElement find(Throwable thrown, String method) {
        for (StackTraceElement element : thrown.getStackTrace()) {
            if (element.getClassName().equals(TransactionScheduler.class.getName()) && element.getMethodName().equals(method)) {
                return element;
            }
        }
        return null;
    }
}
