package me.brasavia;

/**
 * The log store: holds the connection pool its queries run on.
 */
public class LogStore {
    private final ConnectionPool pool;

    /**
     * Stores the pool exactly as given; a null pool is not rejected here.
     */
    public LogStore(ConnectionPool pool) {
        this.pool = pool;
    }

    public ConnectionPool getPool() {
        return this.pool;
    }
}
