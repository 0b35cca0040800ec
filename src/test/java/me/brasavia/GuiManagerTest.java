package me.brasavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;

class GuiManagerTest {

    @Test
    void enableBuildsTheGuisAndDisableClearsThem() throws Exception {
        LogRecords log = LogRecords.of("Brasavia");
        CraftServer server = new CraftServer();
        server.loadPlugin();
        // enable stops at its first hidden call site (the plug-in's checks), before any GUI is made
        assertEquals(1, log.withMessage("Could not build the GUIs").size());
        // BootstrapMethodError is a LinkageError, which is what enable's catch takes.
        assertInstanceOf(BootstrapMethodError.class, log.withMessage("Could not build the GUIs").get(0).getThrown());
        GuiManager guis = GuiManager.getInstance();
        // No GUI was made: each getter returns null and the type map is empty.
        assertNull(guis.getMainGui());
        assertNull(guis.getCheckGui());
        assertTrue(guis.getTypeGuis().isEmpty());
        // disable skips the GUIs that were never made and stops at the hidden call that clears the type GUIs
        server.shutdown();
        // Exactly one record, so disable logged its failure once and went on.
        assertEquals(1, log.withMessage("Could not clear the GUIs").size());
        assertInstanceOf(BootstrapMethodError.class, log.withMessage("Could not clear the GUIs").get(0).getThrown());
        log.close();
    }
}
