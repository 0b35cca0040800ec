package me.brasavia;

/**
 * The states of a writer.
 */
enum BsonWriterState {
    /**
     * Declaration order sets the ordinals, and the switch map uses those ordinals as indexes.
     */
    INITIAL,
    VALUE,
    SCOPE_DOCUMENT
}
