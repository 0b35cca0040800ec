package me.brasavia.verus.compat;

import org.bukkit.entity.Player;

/**
 * What the plug-in needs of the host's internals, whatever its version: a packet hook in each player's
 * channel and the sending of transactions. T is the host's packet type.
 */
public abstract class NMSManager<T> {
    /**
     * Made when this class is first used; v1_8_R3 is the only host this returns.
     */
    private static final NMSManager<?> instance = new me.brasavia.verus.compat.v1_8_R3.NMSManager();

    public static NMSManager<?> getInstance() {
        return instance;
    }

    /** Puts the packet hook into the player's channel. */
    public abstract void inject(Player player);

    /** Takes the packet hook out of the player's channel. */
    public abstract void uninject(Player player);

    /** Sends the player a transaction with this id, which its client answers. */
    public abstract void sendTransaction(Player player, short id);
}
