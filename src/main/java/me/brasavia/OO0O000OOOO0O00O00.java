package me.brasavia;

/**
 * A BSON timestamp.
 */
public class OO0O000OOOO0O00O00 {
}
