/*
 * Declares a reset operation on top of O00O0OO0OOO00O0OOO00.
 */
package me.brasavia;

public
interface Resettable
extends O00O0OO0OOO00O0OOO00 {
    void reset();
}
