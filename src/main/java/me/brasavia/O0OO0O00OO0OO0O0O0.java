package me.brasavia;

/**
 * What a potion tracker is handed.
 */
public class O0OO0O00OO0OO0O0O0 {
}
