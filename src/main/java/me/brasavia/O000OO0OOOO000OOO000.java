package me.brasavia;

/**
 * One level of a reader's nesting: its parent level and the kind of container.
 */
public class O000OO0OOOO000OOO000 {

    private final OO0O000OOOOO0O00O000 reader;
    private final O000OO0OOOO000OOO000 parentContext;
    private final OOOOO0O0OOOOOOO0OO00 contextType;

    protected O000OO0OOOO000OOO000(OO0O000OOOOO0O00O000 reader, O000OO0OOOO000OOO000 parentContext, OOOOO0O0OOOOOOO0OO00 contextType) {
        this.reader = reader;
        this.parentContext = parentContext;
        this.contextType = contextType;
    }

    protected O000OO0OOOO000OOO000 getParentContext() {
        return parentContext;
    }

    protected OOOOO0O0OOOOOOO0OO00 getContextType() {
        return contextType;
    }
}
