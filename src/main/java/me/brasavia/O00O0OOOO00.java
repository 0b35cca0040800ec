package me.brasavia;

/**
 * Base of the per-check-type GUIs that GuiManager holds; disable() clears each one.
 */
public abstract class O00O0OOOO00 {

    public abstract void clear();
}
