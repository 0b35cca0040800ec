package me.brasavia;

/**
 * The past positions of an attacked entity.
 */
public class OOO00O0OOOOO00OO00 {
}
