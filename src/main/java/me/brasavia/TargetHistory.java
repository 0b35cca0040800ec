package me.brasavia;

/**
 * The past positions of an attacked entity.
 */
public class TargetHistory {
}
