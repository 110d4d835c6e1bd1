/*
 * Builds at offsets from a spawn point found by stepping down through water to the first block
 * above the sea floor. The gravel at y -1 replaces the floor's top layer, and the chest at the
 * centre is recorded for the loot handler.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** A sunken graveyard on the sea floor: two rows of stone brick gravestones on gravel. */
public class SunkenGraveyard extends RuinedStructures999.Structure {

    public SunkenGraveyard(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        Ruins.fill(location, -4, -1, -4, 4, -1, 4, Material.GRAVEL);
        for (int grave = 0; grave < 8; grave++) {
            // Grave i stands at x = i % 4 * 2 - 3, giving -3, -1, 1 and 3, and at z = i / 4 * 6 -
            // 3, which puts graves 0 to 3 in a row at z -3 and graves 4 to 7 at z 3.
            Ruins.fill(location, grave % 4 * 2 - 3, 0, grave / 4 * 6 - 3, grave % 4 * 2 - 3, 1, grave / 4 * 6 - 3, Material.STONE_BRICKS);
        }
        Ruins.chest(this, location, 0, 0, 0);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.SEA_FLOOR);
    }
}
