package me.brasavia;

/**
 * The server's (NMS package) version, oldest first. NONE comes after every version: a check that is
 * unsupported at least from NONE runs on every server.
 */
public enum ServerVersion {
    v1_7_R4,
    v1_8_R3,
    v1_11_R1,
    v1_17_R1,
    /**
     * New versions go above NONE, in oldest-first order, so ordinals keep rising.
     */
    NONE
}
