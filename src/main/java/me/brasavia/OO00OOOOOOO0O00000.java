package me.brasavia;

/**
 * Thrown when no codec can be found or made for a class.
 */
public class OO00OOOOOOO0O00000 extends RuntimeException {

    public OO00OOOOOOO0O00000(String message) {
        super(message);
    }

    public OO00OOOOOOO0O00000(String message, Throwable cause) {
        super(message, cause);
    }
}
