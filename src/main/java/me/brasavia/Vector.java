package me.brasavia;

/**
 * A vector, as a ray hit names its intercept and displacement.
 */
public class Vector {
}
