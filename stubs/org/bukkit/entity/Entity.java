// Stand-in for the host (Bukkit 1.8.8 API): only what the plug-in and its start use.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.World;

public interface Entity {
    UUID getUniqueId();

    World getWorld();

    boolean isDead();

    List<Entity> getNearbyEntities(double x, double y, double z);
}
