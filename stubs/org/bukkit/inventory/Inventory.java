/* Stand-in for the Bukkit API. */
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Location;

public interface Inventory {
    Location getLocation();
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    ItemStack[] getContents();
}
