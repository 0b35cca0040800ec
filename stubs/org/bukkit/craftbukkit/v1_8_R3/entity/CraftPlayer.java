// Stand-in for the host (CraftBukkit 1.8.8): only what the plug-in and its start use.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftEntity implements Player {
    private final Server server;
    /** The chat lines this player's client was sent. */
    public final List<String> messages = new ArrayList<>();
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;

    public CraftPlayer(Server server, World world, EntityPlayer entity) {
        super(world, entity);
        this.server = server;
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) entity;
    }

    @Override
    public String getName() {
        return getHandle().getName();
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String name) {
        // A player that is not an operator and holds no permission.
        return false;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    /**
     * Unlike CraftBukkit, which throws unless flight is allowed, any value is taken.
     */
    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }
}
