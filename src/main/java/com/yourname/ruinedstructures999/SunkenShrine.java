/*
 * Builds at offsets from a spawn point on the sea floor, the first block above it under the water.
 * The platform at y -1 replaces the floor's top layer, and the chest at the centre is recorded for
 * the loot handler.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** A sunken shrine on the sea floor: a prismarine platform with broken pillars. */
public class SunkenShrine extends RuinedStructures999.Structure {

    public SunkenShrine(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        Ruins.fill(location, -3, -1, -3, 3, -1, 3, Material.PRISMARINE);
        for (int corner = 0; corner < 4; corner++) {
            // Corner i stands at x = i % 2 * 6 - 3 and z = i / 2 * 6 - 3, both -3 or 3, and rises
            // from y 0 to i + 1, so the pillars are 2, 3, 4 and 5 blocks tall.
            Ruins.fill(location, corner % 2 * 6 - 3, 0, corner / 2 * 6 - 3, corner % 2 * 6 - 3, corner + 1, corner / 2 * 6 - 3, Material.PRISMARINE);
        }
        Ruins.chest(this, location, 0, 0, 0);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.SEA_FLOOR);
    }
}
