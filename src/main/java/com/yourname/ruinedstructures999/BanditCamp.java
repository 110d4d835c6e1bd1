/*
 * Builds at offsets from a land spawn point, one above the surface. The chest is placed last and
 * recorded under the structure's name, so the loot handler fills it.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** An abandoned bandit camp: a torn wool tent, a campfire and log seats. */
public class BanditCamp extends RuinedStructures999.Structure {

    public BanditCamp(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        // walls leaves x and z from -3 to -2 hollow, so the chest at -2, 0, -2 sits inside the
        // tent. Above y 0 some wall blocks are left out.
        Ruins.walls(location, -4, 0, -4, -1, 2, -1, Material.WHITE_WOOL);
        Ruins.fill(location, 1, 0, 1, 1, 0, 1, Material.CAMPFIRE);
        Ruins.fill(location, 3, 0, 0, 3, 0, 2, Material.OAK_LOG);
        Ruins.chest(this, location, -2, 0, -2);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.LAND);
    }
}
