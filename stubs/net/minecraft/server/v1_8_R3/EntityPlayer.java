// Stand-in for the host (NMS v1_8_R3): only what the plug-in and its start use.
package net.minecraft.server.v1_8_R3;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class EntityPlayer extends Entity {
    private final String name;
    public PlayerConnection playerConnection;

    public EntityPlayer(String name) {
        this.name = name;
        this.uniqueID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }
}
