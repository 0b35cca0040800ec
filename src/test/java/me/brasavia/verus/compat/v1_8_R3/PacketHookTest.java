package me.brasavia.verus.compat.v1_8_R3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class PacketHookTest {

    @Test
    void packetFromTheClientReachesItsWrapperAndStillReachesTheHost() throws Exception {
        List<LogRecord> log = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) { log.add(record); }
            public void flush() { }
            public void close() { }
        };
        Logger.getLogger("Brasavia").addHandler(handler);
        CraftServer server = new CraftServer();
        server.loadPlugin();
        CraftPlayer player = server.join("Steve");
        NetworkManager host = player.getHandle().playerConnection.networkManager;
        EmbeddedChannel channel = (EmbeddedChannel) host.channel;
        assertNotNull(channel.pipeline().get(NMSManager.HANDLER_NAME));
        log.clear();

        PacketPlayInFlying packet = new PacketPlayInFlying();
        channel.writeInbound(packet);

        assertSame(packet, host.received.get(0));
        // The hook made the flying wrapper and called accept, which stops at the wrapper's hidden call site.
        assertEquals(1, log.size());
        StackTraceElement[] trace = log.get(0).getThrown().getStackTrace();
        assertNotNull(find(trace, "me.brasavia.O0O0000OOOO0O000O000", "accept"));
        server.shutdown();
        Logger.getLogger("Brasavia").removeHandler(handler);
    }

    static StackTraceElement find(StackTraceElement[] trace, String type, String method) {
        for (StackTraceElement element : trace) {
            if (element.getClassName().equals(type) && element.getMethodName().equals(method)) {
                return element;
            }
        }
        return null;
    }
}
