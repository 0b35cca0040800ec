package me.brasavia;

/**
 * Store of the max-VL settings, one MaxViolationSetting per check key (reached only through call sites).
 */
public class MaxViolationStore {
}
