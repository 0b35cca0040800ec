package me.brasavia;

/**
 * Writes one value of T as JSON.
 */
public interface OO00OOOOO0O000<T> {

    void convert(T value, O00O0O0000O writer);
}
