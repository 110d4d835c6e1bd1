/* Stand-in for the Bukkit API: the host's flat world, land at x >= 0 and ocean at x < 0 (README). */
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class FlatWorld implements World {
    private final String name;
    private final Map<List<Integer>, Material> setBlocks = new HashMap<>();
    /** The chunks generated so far, as [x, z]. */
    public final Set<List<Integer>> generatedChunks = new HashSet<>();

    public FlatWorld(String name) { this.name = name; }

    public String getName() { return name; }
    public Block getBlockAt(int x, int y, int z) { return new FlatBlock(this, x, y, z); }
    public Chunk getChunkAt(int x, int z) { return new FlatChunk(this, x, z); }

    /** The highest block that is not air (water counts). */
    public int getHighestBlockYAt(int x, int z) {
        int y = 319;
        while (y > -64 && getBlockAt(x, y, z).getType() == Material.AIR) y--;
        return y;
    }

    private static Material ground(int x, int y) {
        if (y < -64) return Material.AIR;
        if (x >= 0) return y <= 62 ? Material.STONE : y == 63 ? Material.GRASS_BLOCK : Material.AIR;
        return y <= 40 ? Material.SAND : y <= 62 ? Material.WATER : Material.AIR;
    }

    private record FlatChunk(World getWorld, int getX, int getZ) implements Chunk {}

    private record FlatBlock(FlatWorld world, int x, int y, int z) implements Block {
        public Material getType() { return world.setBlocks.getOrDefault(List.of(x, y, z), ground(x, y)); }
        /**
         * Only stores the type in a map and applies no physics, unlike Bukkit, whose
         * setType(Material) applies physics by default.
         */
        public void setType(Material type) { world.setBlocks.put(List.of(x, y, z), type); }
        public Location getLocation() { return new Location(world, x, y, z); }
        public Biome getBiome() { return x >= 0 ? Biome.PLAINS : Biome.OCEAN; }
    }
}
