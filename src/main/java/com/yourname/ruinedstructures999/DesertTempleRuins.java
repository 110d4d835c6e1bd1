/*
 * Builds at offsets from a land spawn point, one above the surface, so the floor at y -1 replaces
 * the surface layer. The chest at the centre is recorded for the loot handler.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** Desert temple ruins: a sandstone floor inside broken sandstone walls, with a taller broken ring of cut sandstone inside. */
public class DesertTempleRuins extends RuinedStructures999.Structure {

    public DesertTempleRuins(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        Ruins.fill(location, -5, -1, -5, 5, -1, 5, Material.SANDSTONE);
        // The outer ring is 11 by 11 and four rows high, the inner one 9 by 9 and six rows. Each
        // keeps its bottom row whole and loses some blocks above it.
        Ruins.walls(location, -5, 0, -5, 5, 3, 5, Material.SANDSTONE);
        Ruins.walls(location, -4, 0, -4, 4, 5, 4, Material.CUT_SANDSTONE);
        Ruins.chest(this, location, 0, 0, 0);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.LAND);
    }
}
