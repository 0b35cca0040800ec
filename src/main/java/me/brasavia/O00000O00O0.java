package me.brasavia;

/**
 * A decoder callback that keeps documents as their bytes.
 */
public class O00000O00O0 implements OO0OO0OOO0OOO0 {
}
