package me.brasavia.launcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class VerusLauncherTest {

    @Test
    void serverLoadsThePluginYmlMainClassAndEnablesAndDisablesIt() throws Exception {
        CraftServer server = new CraftServer();
        JavaPlugin plugin = server.loadPlugin();
        assertInstanceOf(VerusLauncher.class, plugin);
        assertTrue(plugin.isEnabled());
        // The instance is set while enabled and cleared on disable, so it is null after shutdown.
        assertSame(plugin, VerusLauncher.getInstance());
        server.shutdown();
        assertFalse(plugin.isEnabled());
        assertNull(VerusLauncher.getInstance());
    }
}
