package me.brasavia;

/**
 * One level of a writer's nesting: its parent level and the kind of container.
 */
public class BsonWriterContext {

    private final O0O0O0O00OO0O0O0O0O0 writer;
    private final BsonWriterContext parentContext;
    private final OOOOO0O0OOOOOOO0OO00 contextType;

    protected BsonWriterContext(O0O0O0O00OO0O0O0O0O0 writer, BsonWriterContext parentContext, OOOOO0O0OOOOOOO0OO00 contextType) {
        this.writer = writer;
        this.parentContext = parentContext;
        this.contextType = contextType;
    }
}
