// Stand-in for the host (NMS v1_8_R3): only what the plug-in and its start use.
package net.minecraft.server.v1_8_R3;

import java.util.UUID;

public abstract class Entity {
    private static int entityCount;
    private final int id = ++entityCount;
    protected UUID uniqueID = UUID.randomUUID();
    public World world;
    public boolean dead;

    public int getId() {
        return id;
    }

    public UUID getUniqueID() {
        return uniqueID;
    }
}
