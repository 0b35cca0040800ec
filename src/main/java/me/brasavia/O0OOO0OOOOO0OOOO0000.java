package me.brasavia;

/**
 * What a block is, as a block change reports it.
 */
public class O0OOO0OOOOO0OOOO0000 {
}
