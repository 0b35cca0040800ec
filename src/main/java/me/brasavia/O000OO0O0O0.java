package me.brasavia;

/**
 * Gives the codec for a class, or null when it has none.
 */
public interface O000OO0O0O0 {

    <T> O00OO0000O0<T> get(Class<T> clazz, O00O00OOOOO registry);
}
