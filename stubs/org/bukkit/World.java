// Stand-in for the host (Bukkit 1.8.8 API): only what the plug-in and its start use.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);
}
