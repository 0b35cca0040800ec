package me.brasavia;

/**
 * Declares no members, so implementing it requires no methods.
 */
public interface O00OO00O0O0 {
}
