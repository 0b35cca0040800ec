package me.brasavia;

/**
 * The BSON null value.
 */
public class O000000000O {
}
