/*
 * Declares a package-private class that has no members and no behavior.
 */
package me.brasavia;

class InventoryCheckUtil {
}
