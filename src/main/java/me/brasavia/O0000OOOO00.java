package me.brasavia;

/**
 * A binary reader's nesting level, with where the container starts and its size.
 */
public class O0000OOOO00 extends ReaderContext {

    private final int startPosition;
    private final int size;

    O0000OOOO00(O00OOO0O0O0 reader, O0000OOOO00 parentContext, OOOOO0O0OOOOOOO0OO00 contextType, int startPosition, int size) {
        super(reader, parentContext, contextType);
        this.startPosition = startPosition;
        this.size = size;
    }
}
