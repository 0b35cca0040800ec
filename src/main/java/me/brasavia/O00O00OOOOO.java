package me.brasavia;

/**
 * The copy's codec registry.
 */
public interface O00O00OOOOO {
}
