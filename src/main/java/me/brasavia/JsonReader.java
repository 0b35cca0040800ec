package me.brasavia;

/**
 * A reader of JSON text.
 */
public class JsonReader implements OO0O000OOOOO0O00O000 {
}
