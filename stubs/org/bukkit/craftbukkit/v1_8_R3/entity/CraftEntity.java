// Stand-in for the host (CraftBukkit 1.8.8): only what the plug-in and its start use.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.entity.Entity;

public class CraftEntity implements Entity {
    protected final net.minecraft.server.v1_8_R3.Entity entity;
    private final World world;

    public CraftEntity(World world, net.minecraft.server.v1_8_R3.Entity entity) {
        this.world = world;
        this.entity = entity;
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle() {
        return entity;
    }

    @Override
    public UUID getUniqueId() {
        return entity.getUniqueID();
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public boolean isDead() {
        return entity.dead;
    }

    /** The entities near this one; the stand-in places none beside the players, whose positions it does not keep. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return new ArrayList<>();
    }
}
