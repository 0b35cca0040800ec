package me.brasavia.verus.compat.v1_8_R3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.netty.channel.embedded.EmbeddedChannel;

import me.brasavia.LogRecords;

import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class PacketHookTest {

    @Test
    void packetFromTheClientReachesItsWrapperAndStillReachesTheHost() throws Exception {
        LogRecords log = LogRecords.of("Brasavia");
        CraftServer server = new CraftServer();
        server.loadPlugin();
        CraftPlayer player = server.join("Steve");
        NetworkManager host = player.getHandle().playerConnection.networkManager;
        EmbeddedChannel channel = (EmbeddedChannel) host.channel;
        // Joining alone installs the plug-in's handler in the player's pipeline.
        assertNotNull(channel.pipeline().get(NMSManager.HANDLER_NAME));
        // Cleared so that only the failure caused by this packet is counted.
        log.clear();

        PacketPlayInFlying packet = new PacketPlayInFlying();
        channel.writeInbound(packet);

        // The same object reaches the server even though the plug-in's handling failed.
        assertSame(packet, host.received.get(0));
        // The hook made the flying wrapper and called accept, which stops at the wrapper's hidden call site.
        assertEquals(1, log.list().size());
        assertNotNull(LogRecords.frame(log.list().get(0).getThrown(), "me.brasavia.FlyingHandler", "accept"));
        server.shutdown();
        log.close();
    }
}
