/*
 * Declares an empty package-private class with no members or behaviour.
 */
package me.brasavia;

class Placeholder {
}
