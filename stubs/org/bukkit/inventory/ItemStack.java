// Stand-in for the host (Bukkit 1.8.8 API): only what the plug-in uses.
package org.bukkit.inventory;

public class ItemStack {
}
