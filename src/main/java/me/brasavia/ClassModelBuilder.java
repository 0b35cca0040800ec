package me.brasavia;

/**
 * Builds the model of a class.
 */
public class ClassModelBuilder<T> {
}
