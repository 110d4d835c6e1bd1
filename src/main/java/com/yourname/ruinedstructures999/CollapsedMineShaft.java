/*
 * Works in solid ground: the spawn point is eight blocks under the surface top, or at the
 * structure's highest Y if that is lower. A tunnel is hollowed there and propped with log and
 * plank frames, its +x end is refilled with gravel, and the chest goes at its -x end.
 */
package com.yourname.ruinedstructures999;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;

/** A collapsed mineshaft: a short tunnel with log supports, its far end caved in with gravel. */
public class CollapsedMineShaft extends RuinedStructures999.Structure {

    public CollapsedMineShaft(String name, double spawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpawnChances, int minSpawnY, int maxSpawnY, List<?> lootTable) {
        super(name, spawnChance, allowedBiomes, worldSpawnChances, minSpawnY, maxSpawnY, (List<Map<String, Object>>) lootTable);
    }

    @Override
    public void generate(Location location) {
        Ruins.fill(location, -6, 0, -1, 6, 2, 1, Material.AIR);
        // Frames stand at x -4, 0 and 4. The gravel that follows fills x 3 to 6 over rows 0 and 1,
        // so it buries the posts of the frame at 4 and leaves only its plank top.
        for (int support = -4; support <= 4; support += 4) {
            Ruins.fill(location, support, 0, -1, support, 1, -1, Material.OAK_LOG);
            Ruins.fill(location, support, 0, 1, support, 1, 1, Material.OAK_LOG);
            Ruins.fill(location, support, 2, -1, support, 2, 1, Material.OAK_PLANKS);
        }
        Ruins.fill(location, 3, 0, -1, 6, 1, 1, Material.GRAVEL);
        Ruins.chest(this, location, -5, 0, 0);
    }

    @Override
    public Location findValidSpawnLocation(Chunk chunk) {
        return Ruins.spawnLocation(this, chunk, Ruins.Ground.UNDERGROUND);
    }
}
