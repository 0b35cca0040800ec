package me.brasavia;

/**
 * The check GUI that GuiManager holds (opened and closed only through call sites).
 */
public class O00OOOO0O00 {
}
