package me.brasavia;

/**
 * One max-VL setting of the MaxViolationStore (reached only through call sites).
 */
public class MaxViolationSetting {
}
