package me.brasavia;

/**
 * Marks where a cycle of the player's packets stops, for the checks that count packets within a cycle.
 */
public abstract class StopPacket<T> extends PacketWrapper<T> {
}
