package me.brasavia;

/**
 * Prints a player's logs to a command sender (the logs command reaches it only through its call sites).
 */
public class LogPrinter {
}
