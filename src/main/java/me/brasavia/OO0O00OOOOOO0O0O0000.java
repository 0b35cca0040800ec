package me.brasavia;

/**
 * A reply that carries a transaction id.
 */
public interface OO0O00OOOOOO0O0O0000 {

    short id();

    boolean valid();
}
