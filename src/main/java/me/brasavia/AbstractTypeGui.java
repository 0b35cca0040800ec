package me.brasavia;

/**
 * Base of the per-check-type GUIs that GuiManager holds; disable() clears each one.
 */
public abstract class AbstractTypeGui {

    /**
     * Each concrete GUI type must define how it clears itself.
     */
    public abstract void clear();
}
