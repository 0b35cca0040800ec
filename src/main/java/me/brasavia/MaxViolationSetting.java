package me.brasavia;

/**
 * One max-VL setting of the MaxViolationStore store (reached only through call sites).
 */
public class MaxViolationSetting {
}
