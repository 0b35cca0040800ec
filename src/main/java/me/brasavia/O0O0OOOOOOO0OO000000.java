package me.brasavia;

/**
 * One timed position of an attacked entity.
 */
public class O0O0OOOOOOO0OO000000 implements O000O00OOOO000O0O000 {
}
