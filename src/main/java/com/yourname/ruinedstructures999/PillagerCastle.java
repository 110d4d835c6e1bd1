/*
 * Builds at offsets from a land spawn point, one above the surface, over a 15 by 15 courtyard. The
 * chest at the centre is recorded for the loot handler.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** A ruined pillager castle: a mossy courtyard, broken outer walls and a keep. */
public class PillagerCastle extends RuinedStructures999.Structure {

    public PillagerCastle(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        Ruins.fill(location, -7, -1, -7, 7, -1, 7, Material.MOSSY_COBBLESTONE);
        Ruins.walls(location, -7, 0, -7, 7, 5, 7, Material.COBBLESTONE);
        // The keep spans -2 to 2 and is nine rows high, against six for the outer wall. walls
        // leaves its inside hollow, so the centre column stays clear for the chest.
        Ruins.walls(location, -2, 0, -2, 2, 8, 2, Material.STONE_BRICKS);
        Ruins.chest(this, location, 0, 0, 0);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.LAND);
    }
}
