package me.brasavia;

/**
 * The codec of BSON documents.
 */
public class O0OO0O00OOO0OO0O0O00 {
}
