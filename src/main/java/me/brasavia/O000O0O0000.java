package me.brasavia;

/**
 * The distances of one measured hit.
 */
public class O000O0O0000 {
}
