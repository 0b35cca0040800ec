package me.brasavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class ConnectionPoolTest {

    @Test
    void enableCreatesThePoolFromConfigYmlAndGoesOnWhenItFails() throws Exception {
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        CraftServer server = new CraftServer();
        Logger.getLogger("Brasavia").addHandler(handler);
        JavaPlugin plugin = server.loadPlugin();
        Logger.getLogger("Brasavia").removeHandler(handler);
        // the settings shipped in config.yml
        assertEquals("localhost", plugin.getConfig().getString("database.host"));
        assertEquals(3306, plugin.getConfig().getInt("database.port"));
        // ConnectionPool's static initializer goes through a hidden call site, which fails to link:
        // the pool is never made, the failure is reported, and the plug-in stays enabled.
        LogRecord report = records.stream().filter(r -> r.getLevel() == Level.SEVERE).findFirst().orElseThrow();
        assertEquals("Could not create the database pool", report.getMessage());
        assertInstanceOf(LinkageError.class, report.getThrown());
        assertTrue(plugin.isEnabled());
        server.shutdown(); // no pool was made, so disable has none to close
        assertFalse(plugin.isEnabled());
    }
}
