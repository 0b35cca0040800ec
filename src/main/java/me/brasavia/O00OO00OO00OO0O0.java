package me.brasavia;

/**
 * A document that wraps a value and the codec that encodes it.
 */
public class O00OO00OO00OO0O0<T> extends O0OOO00OO0OOO0O0 {

    private final T wrappedDocument;
    private final O00OO0000O0<T> encoder;

    public O00OO00OO00OO0O0(T wrappedDocument, O00OO0000O0<T> encoder) {
        super(0);
        this.wrappedDocument = wrappedDocument;
        this.encoder = encoder;
    }
}
