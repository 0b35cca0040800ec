package me.brasavia;

/**
 * A list of samples that a check averages.
 */
public interface SampleList<E> extends Iterable<E> {
}
