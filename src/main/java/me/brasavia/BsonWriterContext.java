package me.brasavia;

/**
 * One level of a writer's nesting: its parent level and the kind of container.
 */
public class BsonWriterContext {

    private final BsonWriter writer;
    private final BsonWriterContext parentContext;
    private final OOOOO0O0OOOOOOO0OO00 contextType;

    protected BsonWriterContext(BsonWriter writer, BsonWriterContext parentContext, OOOOO0O0OOOOOOO0OO00 contextType) {
        this.writer = writer;
        this.parentContext = parentContext;
        this.contextType = contextType;
    }
}
