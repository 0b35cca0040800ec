package me.brasavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.logging.LogRecord;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class ConnectionPoolTest {

    @Test
    void enableCreatesThePoolFromConfigYmlAndGoesOnWhenItFails() throws Exception {
        LogRecords log = LogRecords.of("Brasavia");
        CraftServer server = new CraftServer();
        // Returns the plug-in already enabled, with config.yml loaded.
        JavaPlugin plugin = server.loadPlugin();
        // the settings shipped in config.yml
        assertEquals("localhost", plugin.getConfig().getString("database.host"));
        assertEquals(3306, plugin.getConfig().getInt("database.port"));
        // ConnectionPool's static initializer goes through a hidden call site, which fails to link:
        // the pool is never made, the failure is reported, and the plug-in stays enabled.
        List<LogRecord> failures = log.withMessage("Could not create the database pool");
        assertEquals(1, failures.size());
        assertInstanceOf(LinkageError.class, failures.get(0).getThrown());
        // The failure was caught inside enable, so the plug-in stays enabled.
        assertTrue(plugin.isEnabled());
        server.shutdown(); // no pool was made, so disable has none to close
        // Disabling goes through even though logStore is null.
        assertFalse(plugin.isEnabled());
        log.close();
    }
}
