package me.brasavia;

/**
 * A reader of JSON text.
 */
public class OOOOO0O00OOOOOO0O0O0 implements OO0O000OOOOO0O00O000 {
}
