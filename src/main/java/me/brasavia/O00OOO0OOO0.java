package me.brasavia;

/**
 * Store of the max-VL settings, one O00O00O0O00 per check key (reached only through call sites).
 */
public class O00OOO0OOO0 {
}
