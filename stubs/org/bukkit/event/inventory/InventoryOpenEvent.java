/* Stand-in for the Bukkit API. */
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryOpenEvent extends Event {
    private final Inventory inventory;

    /**
     * Bukkit builds this event from an InventoryView and can cancel it; this one holds only the
     * inventory.
     */
    public InventoryOpenEvent(Inventory inventory) { this.inventory = inventory; }
    public Inventory getInventory() { return inventory; }
}
