package me.brasavia;

/**
 * The copy's BSON writer; its members are reached only through call sites.
 */
public interface O0O0O0O00OO0O0O0O0O0 {
}
