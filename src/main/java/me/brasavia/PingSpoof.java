package me.brasavia;

/**
 * All of this check's metadata lives in the annotation, and the body declares nothing.
 */
@CheckInfo(type = O0O0O00OOOO0O0O0O000.BAD_PACKETS, subType = "G2", friendlyName = "Ping Spoof", version = ReleaseStage.RELEASE) public class PingSpoof extends O0OOO0000OO0OOO000O0 {}
