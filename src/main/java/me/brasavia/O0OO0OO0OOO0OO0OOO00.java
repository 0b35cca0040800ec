package me.brasavia;

/**
 * A writer that builds a document in memory.
 */
public class O0OO0OO0OOO0OO0OOO00 implements O0O0O0O00OO0O0O0O0O0 {
}
