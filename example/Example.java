import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the stand-in server with the plug-in, lets one player join, sends a few packets through that
 * player's channel, runs a command from the console and stops the server, printing what happened.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        JavaPlugin plugin = server.loadPlugin();
        System.out.println("Plug-in " + plugin.getName() + " enabled: " + plugin.isEnabled());
        CraftPlayer player = server.join("Steve");
        NetworkManager connection = player.getHandle().playerConnection.networkManager;
        EmbeddedChannel channel = (EmbeddedChannel) connection.channel;
        System.out.println("Channel of Steve: " + channel.pipeline().names());
        Packet<?>[] packets = {new PacketPlayInFlying(), new PacketPlayInFlying(), new PacketPlayInTransaction(0, (short) -1, true)};
        for (Packet<?> packet : packets) {
            channel.writeInbound(packet);
            server.tick();
        }
        System.out.println("Packets the server received from Steve: " + connection.received.size());
        Object sent;
        int count = 0;
        while ((sent = channel.readOutbound()) != null) {
            count++;
        }
        System.out.println("Packets the server sent to Steve: " + count);
        System.out.println("Console runs 'ping Steve': "
                + (server.dispatchCommand(server.getConsoleSender(), "ping Steve") ? "done" : "unknown command"));
        server.shutdown();
        System.out.println("Plug-in " + plugin.getName() + " enabled: " + plugin.isEnabled());
    }
}
