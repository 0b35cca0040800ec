// Stand-in for the host (Bukkit 1.8.8 API): only what the plug-in uses.
package org.bukkit;

public enum GameMode {
    CREATIVE,
    SURVIVAL
}
