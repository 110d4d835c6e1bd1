/*
 * Fills a structure's chest the first time it is opened. The chest's location gives the name of
 * the structure it was recorded for. Chests with no record, or already marked looted, are left
 * alone. Otherwise each entry of that structure's loot table is rolled and added, and the chest is
 * then marked so that later opens add nothing.
 */
package com.yourname.ruinedstructures999;

import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Fills a structure's chest from its structure's loot table the first time it is opened. */
public class LootHandler implements Listener {

    private final RuinedStructures999 plugin;
    private final Random random = new Random();

    public LootHandler(RuinedStructures999 plugin) {
        this.plugin = plugin;
    }

    /** Each entry is added with probability chance (1 when absent), in an amount from min to max. */
    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        Inventory inventory = event.getInventory();
        Location location = inventory.getLocation();
        String structureName = plugin.getStructureTypeForChest(location);
        if (structureName == null || plugin.isChestLooted(location)) {
            return;
        }
        for (Map<String, Object> entry : plugin.getStructure(structureName).getCustomLootTable()) {
            // An entry is skipped unless the draw in [0, 1) falls below its chance, so chance 0
            // never adds the item and chance 1 always does.
            if (random.nextDouble() >= ((Number) entry.getOrDefault("chance", 1)).doubleValue()) {
                continue;
            }
            Material material = Material.matchMaterial(String.valueOf(entry.get("item")));
            if (material == null) {
                plugin.debugWarning("Unknown loot item in " + structureName + ": " + entry.get("item"));
                continue;
            }
            int min = ((Number) entry.getOrDefault("min", 1)).intValue();
            // max defaults to min, so an entry with only min: 2 always gives 2. The amount is min
            // plus a draw from 0 to max - min: min 1 and max 3 give 1 to 3.
            int max = ((Number) entry.getOrDefault("max", min)).intValue();
            inventory.addItem(new ItemStack(material, min + random.nextInt(max - min + 1)));
        }
        plugin.markChestAsLooted(location);
    }
}
