package com.yourname.ruinedstructures999;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/** What the structure classes share: the kinds of ground they spawn on, and building at offsets from a location. */
final class Ruins {

    enum Ground { LAND, SEA_FLOOR, UNDERGROUND }

    private Ruins() {
    }

    /**
     * In the chunk's centre column: on its top block unless that is water, on the sea floor under
     * water, or in solid ground eight blocks under the top (at most the highest Y). Null when the
     * column does not fit, or the Y is out of the structure's range.
     */
    static Location spawnLocation(RuinedStructures999.Structure structure, Chunk chunk, Ground ground) {
        World world = chunk.getWorld();
        int x = chunk.getX() * 16 + 8, z = chunk.getZ() * 16 + 8;
        int top = world.getHighestBlockYAt(x, z), y = top + 1;
        boolean water = world.getBlockAt(x, top, z).getType() == Material.WATER;
        if (ground == Ground.LAND && water || ground == Ground.SEA_FLOOR && !water) {
            return null;
        }
        if (ground == Ground.SEA_FLOOR) {
            while (world.getBlockAt(x, y - 1, z).getType() == Material.WATER) {
                y--;
            }
        }
        if (ground == Ground.UNDERGROUND) {
            y = Math.min(structure.getMaxSpawnY(), top - 8);
            Material type = world.getBlockAt(x, y, z).getType();
            if (type == Material.AIR || type == Material.WATER) {
                return null;
            }
        }
        return y < structure.getMinSpawnY() || y > structure.getMaxSpawnY() ? null : new Location(world, x, y, z);
    }

    /** Fills the box between two corners, given as offsets from the location. */
    static void fill(Location at, int x1, int y1, int z1, int x2, int y2, int z2, Material type) {
        build(at, x1, y1, z1, x2, y2, z2, type, false);
    }

    /** The walls around that box, with blocks missing above their bottom row, as ruins have. */
    static void walls(Location at, int x1, int y1, int z1, int x2, int y2, int z2, Material type) {
        build(at, x1, y1, z1, x2, y2, z2, type, true);
    }

    private static void build(Location at, int x1, int y1, int z1, int x2, int y2, int z2, Material type, boolean ruinedWalls) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    boolean inside = x > x1 && x < x2 && z > z1 && z < z2;
                    boolean broken = y > y1 && Math.floorMod(3 * x + 5 * z + 7 * y, 4) == 0;
                    if (!ruinedWalls || !inside && !broken) {
                        block(at, x, y, z).setType(type);
                    }
                }
            }
        }
    }

    /** Places the structure's one chest and records it, so that the loot handler fills it. */
    static void chest(RuinedStructures999.Structure structure, Location at, int x, int y, int z) {
        Block chest = block(at, x, y, z);
        chest.setType(Material.CHEST);
        RuinedStructures999.plugin.addChest(chest.getLocation(), structure.getName());
    }

    private static Block block(Location at, int x, int y, int z) {
        return at.getWorld().getBlockAt(at.getBlockX() + x, at.getBlockY() + y, at.getBlockZ() + z);
    }
}
