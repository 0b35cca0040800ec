package me.brasavia;

/**
 * One max-VL setting of the O00OOO0OOO0 store (reached only through call sites).
 */
public class O00O00O0O00 {
}
