/*
 * Declares an empty package-private class with no fields or methods.
 */
package me.brasavia;

class OO000O0OOOOO000OO000
{
}
