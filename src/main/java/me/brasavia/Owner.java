package me.brasavia;

/**
 * A reader over a document held in memory.
 */
public class Owner implements OO0O000OOOOO0O00O000 {
}
