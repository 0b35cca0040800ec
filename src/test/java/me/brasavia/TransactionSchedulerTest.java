package me.brasavia;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
        // Capturing starts before loading, so the enable failure is the first record.
        LogRecords log = LogRecords.of("Brasavia");
        CraftServer server = new CraftServer();
        server.loadPlugin();
        // schedule() is called on enable and stops at one of its hidden call sites.
        assertNotNull(LogRecords.frame(log.list().get(0).getThrown(), TransactionScheduler.class.getName(), "schedule"));
        CraftPlayer player = server.join("Steve");
        NetworkManager host = player.getHandle().playerConnection.networkManager;
        EmbeddedChannel channel = (EmbeddedChannel) host.channel;
        // Since schedule failed on enable, three ticks send nothing to the client.
        server.tick(3);
        assertNull(channel.readOutbound());

        // The send that the scheduler would make writes the transaction, then stops at PingTracker's hidden call site.
        assertThrows(LinkageError.class, () -> NMSManager.getInstance().sendTransaction(player, (short) -1));
        assertInstanceOf(PacketPlayOutTransaction.class, channel.readOutbound());

        // The reply reaches the host; its wrapper TransactionHandler stops at its parent's hidden call site.
        log.clear();
        PacketPlayInTransaction reply = new PacketPlayInTransaction(0, (short) -1, true);
        channel.writeInbound(reply);
        // The plug-in's failure does not hold the packet back: the server still gets the very same
        // object.
        assertSame(reply, host.received.get(0));
        assertTrue(log.list().get(0).getMessage().contains("PacketPlayInTransaction"));
        assertInstanceOf(LinkageError.class, log.list().get(0).getThrown());
        // No transaction is recorded for the player, since the handling stopped.
        assertTrue(PlayerDataManager.getInstance().get(player).getTransactions().isEmpty());
        server.shutdown();
        log.close();
    }
}
