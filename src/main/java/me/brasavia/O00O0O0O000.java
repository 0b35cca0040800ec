package me.brasavia;

/**
 * One level of a writer's nesting: its parent level and the kind of container.
 */
public class O00O0O0O000 {

    private final O0O0O0O00OO0O0O0O0O0 writer;
    private final O00O0O0O000 parentContext;
    private final OOOOO0O0OOOOOOO0OO00 contextType;

    protected O00O0O0O000(O0O0O0O00OO0O0O0O0O0 writer, O00O0O0O000 parentContext, OOOOO0O0OOOOOOO0OO00 contextType) {
        this.writer = writer;
        this.parentContext = parentContext;
        this.contextType = contextType;
    }
}
