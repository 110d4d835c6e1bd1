/*
 * Builds at block offsets from the point that findValidSpawnLocation finds on land, one block
 * above the surface, so offset y -1 is the surface layer and the pit's floor is four blocks below
 * it.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** An abandoned quarry: a stepped pit with an old log crane at its rim. */
public class AbandonedQuarry extends RuinedStructures999.Structure {

    public AbandonedQuarry(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        // Each step is a box of air two blocks narrower and one deeper than the last: step 0
        // clears x and z from -6 to 6 and y from -1 to 2, and step 3 clears -3 to 3 down to y -4,
        // where the chest goes.
        for (int step = 0; step < 4; step++) {
            Ruins.fill(location, step - 6, -1 - step, step - 6, 6 - step, 2, 6 - step, Material.AIR);
        }
        Ruins.fill(location, 7, 0, 0, 7, 3, 0, Material.OAK_LOG);
        Ruins.chest(this, location, 0, -4, 0);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.LAND);
    }
}
