package me.brasavia;

/**
 * The copy's base BSON exception.
 */
public class O00O0000O00 extends RuntimeException {

    public O00O0000O00(String message) {
        super(message);
    }

    public O00O0000O00(String message, Throwable cause) {
        super(message, cause);
    }
}
