package me.brasavia;

/**
 * The check GUI that GuiManager holds (opened and closed only through call sites).
 */
public class CheckGui {
}
