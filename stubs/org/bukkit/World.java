/* Stand-in for the Bukkit API. */
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    int getHighestBlockYAt(int x, int z);
    Chunk getChunkAt(int x, int z);
}
