package me.brasavia;

/**
 * What the set-VL command shows and completes when a check type is given.
 */
public class O00O0OOOOOO {
    public static String validTypesMessage;
    public static Iterable<String> validCheckTypes;
}
