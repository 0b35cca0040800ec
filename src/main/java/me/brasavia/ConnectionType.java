package me.brasavia;

/**
 * The database kind ConnectionPool selects on.
 */
public enum ConnectionType {
    MYSQL
}
