// Stand-in for the host (CraftBukkit 1.8.8): only what the plug-in and its start use.
package org.bukkit.craftbukkit.v1_8_R3.command;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

public class ColouredConsoleSender implements ConsoleCommandSender {
    private final Server server;

    public ColouredConsoleSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        // Colour codes reach the log unconverted.
        server.getLogger().info(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public Server getServer() {
        return server;
    }
}
