package me.brasavia;

/**
 * A document of named values.
 */
public class O00OOOO0O000 {
}
