package me.brasavia;

/**
 * The command of a client command packet.
 */
public enum ClientCommandType {
}
