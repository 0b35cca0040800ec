package me.brasavia;

/**
 * A key-value document of the legacy API.
 */
public interface OOOOOO00OOOOOOO0O0 {
}
