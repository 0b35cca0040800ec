package me.brasavia;

/**
 * All of this check's metadata lives in the annotation, and the body declares nothing.
 */
@O00OO0O00OO00OO0O0O0(type = O0O0O00OOOO0O0O0O000.BAD_PACKETS, subType = "G2", friendlyName = "Ping Spoof", version = O000O000O00.RELEASE) public class PingSpoof extends O0OOO0000OO0OOO000O0 {}
