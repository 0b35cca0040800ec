package me.brasavia;

/**
 * How far a check is along: released or still in development.
 */
public enum ReleaseStage {
    /**
     * RELEASE is declared first, so its ordinal is zero and DEVELOPMENT's is one.
     */
    RELEASE,
    DEVELOPMENT
}
