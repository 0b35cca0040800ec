package me.brasavia;

/**
 * One level of a reader's nesting: its parent level and the kind of container.
 */
public class ReaderContext {

    private final OO0O000OOOOO0O00O000 reader;
    private final ReaderContext parentContext;
    private final OOOOO0O0OOOOOOO0OO00 contextType;

    protected ReaderContext(OO0O000OOOOO0O00O000 reader, ReaderContext parentContext, OOOOO0O0OOOOOOO0OO00 contextType) {
        this.reader = reader;
        this.parentContext = parentContext;
        this.contextType = contextType;
    }

    protected ReaderContext getParentContext() {
        return parentContext;
    }

    protected OOOOO0O0OOOOOOO0OO00 getContextType() {
        return contextType;
    }
}
