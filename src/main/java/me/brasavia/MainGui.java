package me.brasavia;

/**
 * The main GUI that GuiManager holds (opened and closed only through call sites).
 */
public class MainGui {
}
