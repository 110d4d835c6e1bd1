/* Stand-in for the Bukkit API. */
package org.bukkit;

import java.util.List;
import org.bukkit.plugin.PluginManager;

public interface Server {
    List<World> getWorlds();
    World getWorld(String name);
    PluginManager getPluginManager();
}
