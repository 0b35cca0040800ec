package me.brasavia;

/**
 * What a block is, as a block change reports it.
 */
public class BlockData {
}
