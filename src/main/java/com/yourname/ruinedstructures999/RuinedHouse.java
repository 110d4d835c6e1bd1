/*
 * Builds at offsets from a land spawn point, one above the surface: a 7 by 7 plank floor at y -1
 * and walls four rows high.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** A ruined house: a plank floor inside broken cobblestone walls. */
public class RuinedHouse extends RuinedStructures999.Structure {

    public RuinedHouse(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        Ruins.fill(location, -3, -1, -3, 3, -1, 3, Material.OAK_PLANKS);
        Ruins.walls(location, -3, 0, -3, 3, 3, 3, Material.COBBLESTONE);
        // This corner is just inside the walls at 3, so a house spawned at 0, 64, 0 has its chest
        // at 2, 64, 2.
        Ruins.chest(this, location, 2, 0, 2);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.LAND);
    }
}
