/*
 * Marks a released bad-packets check of subtype G2, adding no members.
 */
package me.brasavia;

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "G2", friendlyName = "Ping Spoof", version = ReleaseStage.RELEASE) public class PingSpoof extends Check {}
