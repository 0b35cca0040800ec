package me.brasavia;

/**
 * The central manager.
 */
public class O0O00OO0O0O0 {
}
