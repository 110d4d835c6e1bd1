/*
 * Builds at offsets from a land spawn point, one above the surface. The tower is 5 by 5 and ten
 * rows high, hollow inside, with the chest on its ground row.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** A collapsed watchtower: a broken stone brick tower with its fallen top beside it. */
public class WatchTower extends RuinedStructures999.Structure {

    public WatchTower(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        Ruins.walls(location, -2, 0, -2, 2, 9, 2, Material.STONE_BRICKS);
        // The strip runs along the ground from x 3 to 7, starting one block past the tower wall at
        // x 2.
        Ruins.fill(location, 3, 0, -1, 7, 0, 1, Material.COBBLESTONE);
        Ruins.chest(this, location, 0, 0, 0);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.LAND);
    }
}
