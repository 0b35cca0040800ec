package me.brasavia;

/**
 * One level of a writer's nesting: its parent level and the kind of container.
 */
public class BsonWriterContext {

    private final BsonWriter writer;
    private final BsonWriterContext parentContext;
    private final BsonContextType contextType;

    /**
     * The constructor is protected, so only subclasses and this package create levels. Each level
     * keeps its parent, which forms the chain back to the outer level.
     */
    protected BsonWriterContext(BsonWriter writer, BsonWriterContext parentContext, BsonContextType contextType) {
        this.writer = writer;
        this.parentContext = parentContext;
        this.contextType = contextType;
    }
}
