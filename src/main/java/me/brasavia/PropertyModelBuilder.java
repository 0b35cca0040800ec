package me.brasavia;

/**
 * Builds the model of one property.
 */
public class PropertyModelBuilder<T> {
}
