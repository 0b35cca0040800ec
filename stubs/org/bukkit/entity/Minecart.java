// Stand-in for the host (Bukkit 1.8.8 API): only what the plug-in and its start use.
package org.bukkit.entity;

public interface Minecart extends Entity {
}
