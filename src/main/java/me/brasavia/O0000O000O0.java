package me.brasavia;

/**
 * A list of samples that a check averages.
 */
public interface O0000O000O0<E> extends Iterable<E> {
}
