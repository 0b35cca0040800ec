package me.brasavia;

/**
 * The log store: holds the connection pool its queries run on.
 */
public class O00000O000O {
    private final ConnectionPool pool;

    public O00000O000O(ConnectionPool pool) {
        this.pool = pool;
    }

    public ConnectionPool getPool() {
        return this.pool;
    }
}
