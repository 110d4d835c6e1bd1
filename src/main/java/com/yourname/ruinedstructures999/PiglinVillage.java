/*
 * Builds at offsets from a land spawn point, one above the surface, over a blackstone base 13 by
 * 13. The chest goes inside the hut on the +x, +z side and is recorded for the loot handler.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** A ruined piglin village: a blackstone square with two broken nether brick huts. */
public class PiglinVillage extends RuinedStructures999.Structure {

    public PiglinVillage(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        Ruins.fill(location, -6, -1, -6, 6, -1, 6, Material.BLACKSTONE);
        Ruins.walls(location, -5, 0, -5, -1, 3, -1, Material.NETHER_BRICKS);
        Ruins.walls(location, 1, 0, 1, 5, 3, 5, Material.NETHER_BRICKS);
        // This box is one block, so only the spawn point itself turns to gold. It lies in the gap
        // between the huts, which end at -1 and start at 1.
        Ruins.fill(location, 0, 0, 0, 0, 0, 0, Material.GOLD_BLOCK);
        Ruins.chest(this, location, 3, 0, 3);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.LAND);
    }
}
