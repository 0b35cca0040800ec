package me.brasavia;

/**
 * One timed position of an attacked entity.
 */
public class TargetHistoryEntry implements O000O00OOOO000O0O000 {
}
