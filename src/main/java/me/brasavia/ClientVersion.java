package me.brasavia;

/**
 * A client's version, oldest first. NONE comes after every version: a check that is unsupported
 * at least from NONE runs for every client.
 */
public enum ClientVersion {
    /**
     * Order matters because supports compares versions with compareTo, so a new version must go
     * before NONE.
     */
    V1_8,
    V1_9,
    NONE
}
