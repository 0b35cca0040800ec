package me.brasavia;

/**
 * A limit that a check raises as it goes.
 */
public class Threshold {
    private double value;

    /**
     * Stores the starting limit as given; no range or sign is checked.
     */
    public Threshold(double value) {
        this.value = value;
    }
}
