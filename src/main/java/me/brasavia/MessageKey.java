package me.brasavia;

/**
 * Keys of the plug-in's messages and command names.
 */
public enum MessageKey {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() and values().
     */
    PING_COMMAND,
    PING_OTHER,
    PING_SELF,
    COMMAND_PLAYER_NOT_FOUND,
    LOGS_COMMAND,
    PLAYER_NO_LOGS,
    COMMAND_PLAYER_NEVER_LOGGED_ON,
    SET_VL_COMMAND
}
