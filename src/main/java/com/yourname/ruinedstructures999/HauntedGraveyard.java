/*
 * Builds at offsets from a land spawn point, one above the surface. The chest sits one block down,
 * in the surface layer under the centre gravestone, and is recorded for the loot handler.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** A haunted graveyard: mossy gravestones and cobwebs in a broken wall, a chest buried in the middle grave. */
public class HauntedGraveyard extends RuinedStructures999.Structure {

    public HauntedGraveyard(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        Ruins.walls(location, -5, 0, -5, 5, 1, 5, Material.COBBLESTONE);
        for (int grave = 0; grave < 9; grave++) {
            // Grave i stands at x = i % 3 * 3 - 3 and z = i / 3 * 3 - 3, so the stones stand at
            // -3, 0 and 3 on each axis. Grave 4 gives 0, 0, which is the column right above the
            // chest at y -1.
            Ruins.fill(location, grave % 3 * 3 - 3, 0, grave / 3 * 3 - 3, grave % 3 * 3 - 3, 1, grave / 3 * 3 - 3, Material.MOSSY_COBBLESTONE);
        }
        Ruins.fill(location, 1, 0, 1, 2, 0, 2, Material.COBWEB);
        Ruins.chest(this, location, 0, -1, 0);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.LAND);
    }
}
