package me.brasavia;

/**
 * Thrown when a reader or writer is asked for something its state does not allow.
 */
public class OO0OOOOOOOO00000 extends RuntimeException {

    public OO0OOOOOOOO00000(String message) {
        super(message);
    }
}
