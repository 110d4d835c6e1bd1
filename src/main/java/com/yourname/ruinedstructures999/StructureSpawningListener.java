package com.yourname.ruinedstructures999;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkPopulateEvent;

/** Spawns at most one registered structure in each chunk generated for the first time. */
public class StructureSpawningListener implements Listener {

    private final RuinedStructures999 plugin;
    private final Random random = new Random();

    public StructureSpawningListener(RuinedStructures999 plugin) {
        this.plugin = plugin;
    }

    /** A structure spawns when a draw falls below its chance, it finds a location, and its biomes allow it. */
    @EventHandler
    public void onChunkPopulate(ChunkPopulateEvent event) {
        Chunk chunk = event.getChunk();
        for (RuinedStructures999.Structure structure : plugin.getStructures().values()) {
            if (random.nextDouble() >= structure.getSpawnChance(chunk.getWorld().getName())) {
                continue;
            }
            Location location = structure.findValidSpawnLocation(chunk);
            if (location == null || !structure.getAllowedBiomes().isEmpty() && !structure.getAllowedBiomes().contains(location.getBlock().getBiome())) {
                continue;
            }
            structure.generate(location);
            plugin.addGeneratedStructure(location, structure.getName());
            plugin.debugInfo("Spawned " + structure.getName() + " at " + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ());
            return;
        }
    }
}
