package me.brasavia;

/**
 * One level of a reader's nesting: its parent level and the kind of container.
 */
public class ReaderContext {

    private final BsonReader reader;
    private final ReaderContext parentContext;
    private final BsonContextType contextType;

    /**
     * Protected, so only this package and subclasses create levels. The parent link is fixed once
     * a level is built.
     */
    protected ReaderContext(BsonReader reader, ReaderContext parentContext, BsonContextType contextType) {
        this.reader = reader;
        this.parentContext = parentContext;
        this.contextType = contextType;
    }

    protected ReaderContext getParentContext() {
        return parentContext;
    }

    protected BsonContextType getContextType() {
        return contextType;
    }
}
