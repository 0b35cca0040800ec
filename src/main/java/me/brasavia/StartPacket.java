package me.brasavia;

/**
 * Marks where a cycle of the player's packets starts, for the checks that count packets within a cycle.
 */
public abstract class StartPacket<T> extends PacketWrapper<T> {
}
