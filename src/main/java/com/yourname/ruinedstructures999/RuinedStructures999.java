/*
 * Main plugin class. On enable it reads config.yml, restores saved structure origins from
 * generated_structures.yml, builds one Structure for each enabled entry under structures, then
 * registers the spawning and loot listeners with this instance. Those listeners and the command
 * handler share the state held here: registered structures by lowercase name, chest locations
 * tagged with a structure name, looted chests, and structure origins. On disable only the origins
 * are written back to disk. The chest maps live only in memory. The nested abstract Structure
 * class holds per-type settings, and each subclass supplies generation and placement.
 */
package com.yourname.ruinedstructures999;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit creates the instance, and the static field below exposes it to code that has no
 * reference.
 */
public class RuinedStructures999 extends JavaPlugin {

    /**
     * Assigned at the start of onEnable, so it is null until the plugin has enabled; onCommand
     * also uses it when recording a force-spawned structure.
     */
    public static RuinedStructures999 plugin;
    /**
     * Keys are the lowercase config names such as "piglin_village", and getStructure lowercases
     * its argument to match them. Only types enabled in config at enable time are present.
     */
    private final Map<String, Structure> structures = new HashMap<>();
    /**
     * Cached copy of getConfig(); the reload subcommand must replace it, or later reads would use
     * the old object.
     */
    private FileConfiguration config;

    // Debug mode flag, read from config
    private boolean debugEnabled = false;

    // Track chest locations and their associated structure type
    private final Map<Location, String> chestLocations = new HashMap<>(); // Stores <ChestLocation, StructureName>

    // Set to store looted chest locations
    private final Set<Location> lootedChests = new HashSet<>();

    // Map to store generated structures: Location of the structure's origin -> Structure Name
    private final Map<Location, String> generatedStructures = new HashMap<>();

    // Saved entries whose world was not loaded at enable, kept by key so that saving writes them back
    private final Map<String, String> unloadedWorldStructures = new HashMap<>();

    /**
     * Order matters here: the config and debug flag must be loaded before loadGeneratedStructures
     * so its debug messages can appear, and the maps must be filled before the listeners start
     * receiving events.
     */
    @Override
    public void onEnable() {
        plugin = this;
        // Writes the bundled config.yml into the data folder only when no file exists there yet,
        // so existing settings are kept.
        saveDefaultConfig();
        config = getConfig();

        // Load debug setting from config
        debugEnabled = config.getBoolean("debug", false);

        // Load previously generated structures
        loadGeneratedStructures();

        // Structures are built before the listeners are registered so the listeners see the
        // complete map from their first event.
        registerStructures();
        getServer().getPluginManager().registerEvents(new StructureSpawningListener(this), this);
        getServer().getPluginManager().registerEvents(new LootHandler(this), this); // Register LootHandler

        if (debugEnabled) {
            // The count covers only the types whose enabled flag was true.
            getLogger().info("RuinedStructures999 enabled with " + structures.size() + " structures.");
        }
    }

    /**
     * Only generatedStructures and the held-back unloaded-world entries are saved; chest and
     * looted-chest state is lost on shutdown.
     */
    @Override
    public void onDisable() {
        // Save generated structures before disabling
        saveGeneratedStructures();
    }

    /**
     * Loads the locations of previously generated structures from a file.
     */
    private void loadGeneratedStructures() {
        // Same file name and folder as saveGeneratedStructures, so the two methods round-trip
        // through one file.
        File structuresFile = new File(getDataFolder(), "generated_structures.yml");
        // No file means nothing was saved yet, and both maps keep whatever they hold.
        if (!structuresFile.exists()) {
            return;
        }

        YamlConfiguration structuresConfig = YamlConfiguration.loadConfiguration(structuresFile);
        // Both maps are cleared so a load replaces earlier contents rather than merging with them.
        generatedStructures.clear();
        unloadedWorldStructures.clear();

        // The dots in the saved coordinates make set() nest sections, so each entry is a leaf path.
        for (String key : structuresConfig.getKeys(true)) {
            // Only leaf paths with exactly four semicolon-separated parts are used. Other keys are
            // skipped without a message.
            if (structuresConfig.isConfigurationSection(key)) {
                // Section nodes created by the dotted coordinates carry no value, so only their
                // leaf paths are read.
                continue;
            }
            // For example "world;10.5;64.0;-3.0" splits into four parts: the world name and three
            // coordinates. A world name that contains a semicolon gives more parts, and the entry
            // is skipped.
            String[] parts = key.split(";");
            if (parts.length == 4) {
                World world = Bukkit.getWorld(parts[0]);
                // Entries whose world is not loaded when the plugin enables are not put in the map;
                // they are kept aside and saved again unchanged.
                if (world == null) {
                    // The raw structure name is kept under the original key, and
                    // saveGeneratedStructures writes it back unchanged.
                    unloadedWorldStructures.put(key, structuresConfig.getString(key));
                    continue;
                }
                try {
                    // Any coordinate that is not a number sends the whole entry to the catch
                    // block, so it is dropped and not saved again.
                    double x = Double.parseDouble(parts[1]);
                    double y = Double.parseDouble(parts[2]);
                    double z = Double.parseDouble(parts[3]);
                    Location loc = new Location(world, x, y, z);
                    // A later key that maps to an equal Location overwrites the earlier name.
                    generatedStructures.put(loc, structuresConfig.getString(key));
                } catch (NumberFormatException e) {
                    // The warning appears only while debug is enabled; otherwise the bad entry
                    // disappears silently.
                    debugWarning("Invalid location format in generated_structures.yml: " + key);
                }
            }
        }
        debugInfo("Loaded " + generatedStructures.size() + " generated structures.");
    }

    /**
     * Saves the locations of generated structures to a file.
     */
    private void saveGeneratedStructures() {
        File structuresFile = new File(getDataFolder(), "generated_structures.yml");
        // A fresh configuration is built rather than loading the old file, so entries removed from
        // the maps vanish from disk on the next save.
        YamlConfiguration structuresConfig = new YamlConfiguration();
        // Held-back entries are written first, so a loaded entry that produces the same key
        // replaces them.
        unloadedWorldStructures.forEach(structuresConfig::set);

        for (Map.Entry<Location, String> entry : generatedStructures.entrySet()) {
            Location loc = entry.getKey();
            String structureName = entry.getValue();
            // The key uses the format that loadGeneratedStructures splits back apart: world name,
            // x, y and z joined by semicolons. For example, "world;10.5;64.0;-3.0". Its dots are
            // path separators, so it is stored as nested sections and read back as a leaf path.
            // Only the coordinates are saved, so locations loaded back always have yaw and pitch of 0.
            String key = loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ();
            // The structure name becomes the leaf value that loadGeneratedStructures reads with
            // getString.
            structuresConfig.set(key, structureName);
        }

        try {
            structuresConfig.save(structuresFile);
            debugInfo("Saved " + generatedStructures.size() + " generated structures.");
        } catch (IOException e) {
            // Save failures are logged at severe level whether or not debug is on, and the
            // in-memory maps are left as they were.
            getLogger().severe("Could not save generated structures: " + e.getMessage());
        }
    }


    /**
     * Each block follows one pattern. The type is skipped only when its enabled flag is false;
     * otherwise it is built from its spawn chance, allowed biomes, per-world chances, Y range and
     * loot table, with the defaults shown used for missing keys. The map key and the structure
     * name are the same lowercase string. This runs only from onEnable, and the reload subcommand
     * does not call it, so structures keep the settings read at enable.
     */
    private void registerStructures() {
        // For example, a missing piglin_village section yields a village with chance 0.14, Y range
        // 10 to 120, no allowed biomes and no world overrides.
        if (config.getBoolean("structures.piglin_village.enabled", true)) {
            structures.put("piglin_village", new PiglinVillage("piglin_village",
                config.getDouble("structures.piglin_village.spawn-chance-per-chunk", 0.14),
                getBiomesFromConfig("structures.piglin_village.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.piglin_village.world-specific-spawn-chance"),
                config.getInt("structures.piglin_village.min-spawn-y", 10),
                config.getInt("structures.piglin_village.max-spawn-y", 120),
                config.getList("structures.piglin_village.loot-table")));
        }
        if (config.getBoolean("structures.collapsed_watchtower.enabled", true)) {
            structures.put("collapsed_watchtower", new WatchTower("collapsed_watchtower",
                config.getDouble("structures.collapsed_watchtower.spawn-chance-per-chunk", 0.12),
                getBiomesFromConfig("structures.collapsed_watchtower.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.collapsed_watchtower.world-specific-spawn-chance"),
                config.getInt("structures.collapsed_watchtower.min-spawn-y", 60),
                config.getInt("structures.collapsed_watchtower.max-spawn-y", 150),
                config.getList("structures.collapsed_watchtower.loot-table")));
        }
        if (config.getBoolean("structures.ruined_house.enabled", true)) {
            structures.put("ruined_house", new RuinedHouse("ruined_house",
                config.getDouble("structures.ruined_house.spawn-chance-per-chunk", 0.10),
                getBiomesFromConfig("structures.ruined_house.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.ruined_house.world-specific-spawn-chance"),
                config.getInt("structures.ruined_house.min-spawn-y", 60),
                config.getInt("structures.ruined_house.max-spawn-y", 100),
                config.getList("structures.ruined_house.loot-table")));
        }
        if (config.getBoolean("structures.sunken_shrine.enabled", true)) {
            structures.put("sunken_shrine", new SunkenShrine("sunken_shrine",
                config.getDouble("structures.sunken_shrine.spawn-chance-per-chunk", 0.05),
                getBiomesFromConfig("structures.sunken_shrine.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.sunken_shrine.world-specific-spawn-chance"),
                config.getInt("structures.sunken_shrine.min-spawn-y", 20),
                config.getInt("structures.sunken_shrine.max-spawn-y", 60),
                config.getList("structures.sunken_shrine.loot-table")));
        }
        if (config.getBoolean("structures.bandit_camp.enabled", true)) {
            structures.put("bandit_camp", new BanditCamp("bandit_camp",
                config.getDouble("structures.bandit_camp.spawn-chance-per-chunk", 0.08),
                getBiomesFromConfig("structures.bandit_camp.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.bandit_camp.world-specific-spawn-chance"),
                config.getInt("structures.bandit_camp.min-spawn-y", 60),
                config.getInt("structures.bandit_camp.max-spawn-y", 100),
                config.getList("structures.bandit_camp.loot-table")));
        }
        if (config.getBoolean("structures.pillager_castle.enabled", true)) {
            structures.put("pillager_castle", new PillagerCastle("pillager_castle",
                config.getDouble("structures.pillager_castle.spawn-chance-per-chunk", 0.02),
                getBiomesFromConfig("structures.pillager_castle.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.pillager_castle.world-specific-spawn-chance"),
                config.getInt("structures.pillager_castle.min-spawn-y", 60),
                config.getInt("structures.pillager_castle.max-spawn-y", 120),
                config.getList("structures.pillager_castle.loot-table")));
        }
        if (config.getBoolean("structures.abandoned_quarry.enabled", true)) {
           structures.put("abandoned_quarry", new AbandonedQuarry("abandoned_quarry",
               config.getDouble("structures.abandoned_quarry.spawn-chance-per-chunk", 0.04),
               getBiomesFromConfig("structures.abandoned_quarry.allowed-biomes"),
               getWorldSpecificSpawnChancesFromConfig("structures.abandoned_quarry.world-specific-spawn-chance"),
               config.getInt("structures.abandoned_quarry.min-spawn-y", 40),
               config.getInt("structures.abandoned_quarry.max-spawn-y", 90),
               config.getList("structures.abandoned_quarry.loot-table")));
       }
        if (config.getBoolean("structures.haunted_graveyard.enabled", true)) {
            structures.put("haunted_graveyard", new HauntedGraveyard("haunted_graveyard",
                config.getDouble("structures.haunted_graveyard.spawn-chance-per-chunk", 0.05),
                getBiomesFromConfig("structures.haunted_graveyard.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.haunted_graveyard.world-specific-spawn-chance"),
                config.getInt("structures.haunted_graveyard.min-spawn-y", 60),
                config.getInt("structures.haunted_graveyard.max-spawn-y", 100),
                config.getList("structures.haunted_graveyard.loot-table")));
        }
        if (config.getBoolean("structures.sunken_graveyard.enabled", true)) {
            structures.put("sunken_graveyard", new SunkenGraveyard("sunken_graveyard",
                config.getDouble("structures.sunken_graveyard.spawn-chance-per-chunk", 0.06),
                getBiomesFromConfig("structures.sunken_graveyard.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.sunken_graveyard.world-specific-spawn-chance"),
                config.getInt("structures.sunken_graveyard.min-spawn-y", 20),
                config.getInt("structures.sunken_graveyard.max-spawn-y", 60),
                config.getList("structures.sunken_graveyard.loot-table")));
        }
        // This is the only type whose default Y range reaches below zero, from -10 to 50.
        if (config.getBoolean("structures.collapsed_mineshaft.enabled", true)) {
            structures.put("collapsed_mineshaft", new CollapsedMineShaft("collapsed_mineshaft",
                config.getDouble("structures.collapsed_mineshaft.spawn-chance-per-chunk", 0.08),
                getBiomesFromConfig("structures.collapsed_mineshaft.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.collapsed_mineshaft.world-specific-spawn-chance"),
                config.getInt("structures.collapsed_mineshaft.min-spawn-y", -10),
                config.getInt("structures.collapsed_mineshaft.max-spawn-y", 50),
                config.getList("structures.collapsed_mineshaft.loot-table")));
        }
        if (config.getBoolean("structures.desert_temple_ruins.enabled", true)) {
            structures.put("desert_temple_ruins", new DesertTempleRuins("desert_temple_ruins",
                config.getDouble("structures.desert_temple_ruins.spawn-chance-per-chunk", 0.03),
                getBiomesFromConfig("structures.desert_temple_ruins.allowed-biomes"),
                getWorldSpecificSpawnChancesFromConfig("structures.desert_temple_ruins.world-specific-spawn-chance"),
                config.getInt("structures.desert_temple_ruins.min-spawn-y", 60),
                config.getInt("structures.desert_temple_ruins.max-spawn-y", 90),
                config.getList("structures.desert_temple_ruins.loot-table")));
        }
    }

    /**
     * Reads one level of keys under the path, each taken as a world name mapped to its own chance.
     * For example, "world_nether: 0.2" gives {world_nether=0.2}. A missing path, or a scalar value
     * in its place, gives an empty map, so Structure.getSpawnChance falls back to the default for
     * every world. A non-numeric value reads as 0.0.
     */
    private Map<String, Double> getWorldSpecificSpawnChancesFromConfig(String path) {
        Map<String, Double> worldChances = new HashMap<>();
        if (config.isConfigurationSection(path)) {
            for (String worldName : config.getConfigurationSection(path).getKeys(false)) {
                // The section is looked up again for each key; the result is the same section
                // object every time.
                worldChances.put(worldName, config.getConfigurationSection(path).getDouble(worldName));
            }
        }
        return worldChances;
    }

    /**
     * Returns null for names with no enabled structure. A null name throws NullPointerException
     * from toLowerCase.
     */
    public Structure getStructure(String name) {
        return structures.get(name.toLowerCase());
    }

    /**
     * Returns the live map, so changes made by callers affect every later lookup.
     */
    public Map<String, Structure> getStructures() {
        return structures;
    }

    /**
     * Each listed string is uppercased and matched to a Biome constant name, so "plains" becomes
     * PLAINS. Unrecognised names are dropped without a message. A missing path gives an empty list
     * and therefore an empty set, which the info subcommand shows as "Any".
     */
    private Set<Biome> getBiomesFromConfig(String path) {
        Set<Biome> biomes = new HashSet<>();
        for (String s : config.getStringList(path)) {
            try {
                biomes.add(Biome.valueOf(s.toUpperCase()));
            } catch (Exception e) {
                // Ignore invalid biomes
            }
        }
        return biomes;
    }

    /**
     * Records a chest's location and its associated structure type.
     * @param location The location of the chest.
     * @param structureType The name of the structure this chest belongs to.
     */
    public void addChest(Location location, String structureType) {
        // Bukkit's Location equality compares world, x, y, z, yaw and pitch, so later lookups
        // match only a Location equal in all of these. A second call for the same location
        // replaces the structure name.
        chestLocations.put(location, structureType);
    }

    /**
     * Gets the structure type associated with a chest location.
     * @param location The location of the chest.
     * @return The name of the structure type, or null if not a recorded chest.
     */
    public String getStructureTypeForChest(Location location) {
        return chestLocations.get(location);
    }

    /**
     * Checks if a chest at a given location has already been looted.
     * @param location The location of the chest.
     * @return true if the chest has been looted, false otherwise.
     */
    public boolean isChestLooted(Location location) {
        // Uses the same Location equality as the chest map, so the looted check must use the
        // location that was marked.
        return lootedChests.contains(location);
    }

    /**
     * Marks a chest at a given location as looted.
     * @param location The location of the chest.
     */
    public void markChestAsLooted(Location location) {
        lootedChests.add(location);
    }

    /**
     * Records an origin that saveGeneratedStructures will persist; an equal Location already
     * present has its name replaced.
     */
    public void addGeneratedStructure(Location loc, String structureName) {
        generatedStructures.put(loc, structureName);
    }

    public void removeGeneratedStructure(Location loc) {
        // Removing a key that is not present does nothing.
        generatedStructures.remove(loc);
    }

    public Map<Location, String> getGeneratedStructures() {
        // The live map is returned, so callers that add or remove entries change what locate,
        // despawn and the next save see.
        return generatedStructures;
    }


    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * These helpers log only while debug is enabled.
     */
    public void debugInfo(String message) {
        // Every call still builds its message string, even when debug is off and nothing is
        // logged.
        if (debugEnabled) {
            getLogger().info(message);
        }
    }

    public void debugWarning(String message) {
        if (debugEnabled) {
            getLogger().warning(message);
        }
    }

    public void debugSevere(String message) {
        if (debugEnabled) {
            getLogger().severe(message);
        }
    }


   /**
    * Returns true for both handled commands, including every error path, so Bukkit never prints
    * the plugin.yml usage for them. Only other command names return false.
    */
   @Override
   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
       if (command.getName().equalsIgnoreCase("spawnstructure")) {
           // Permission is checked before the arguments, so a sender without it never sees the
           // usage text.
           if (!sender.hasPermission("ruinedstructures999.spawnstructure")) {
               sender.sendMessage("§cYou don't have permission to use this command.");
               return true;
           }
           if (args.length < 1) {
               sender.sendMessage("§eUsage: /spawnstructure <name>");
               return true;
           }
           // The name is lowercased here for the error message; getStructure would lowercase it
           // anyway.
           String name = args[0].toLowerCase();
           Structure s = getStructure(name);
           if (s == null) {
               sender.sendMessage("§cStructure not found: " + name);
               return true;
           }
           // A non-player sender that passed the checks gets no message and nothing is spawned,
           // yet the command still returns true.
           if (sender instanceof Player player) {
               Location loc = player.getLocation();
               // Generation happens at the player's exact position, including fractional
               // coordinates and facing. The same Location is then recorded, but saving keeps only
               // its world and coordinates.
               s.generate(loc);
               sender.sendMessage("§aForce-spawned structure: " + s.getName() + " at your location.");
               debugInfo("Force-spawned structure " + s.getName() + " at " + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ());
               // The static field refers to this same instance once the plugin is enabled.
               plugin.addGeneratedStructure(loc, s.getName());
           }
           return true;
       } else if (command.getName().equalsIgnoreCase("rs999")) {
           if (args.length > 0) {
               if (args[0].equalsIgnoreCase("reload")) {
                   if (!sender.hasPermission("ruinedstructures999.reload")) {
                       sender.sendMessage("§cYou don't have permission to use this command.");
                       return true;
                   }
                   // Only the config and debug flag change; registered structures and tracked
                   // locations keep their current values.
                   reloadConfig();
                   // reloadConfig() replaces the configuration object, so refresh the cached reference
                   config = getConfig();
                   debugEnabled = config.getBoolean("debug", false); // Reload debug setting
                   sender.sendMessage("§aRuinedStructures999 config reloaded.");
                   debugInfo("Debug mode is now " + (debugEnabled ? "enabled" : "disabled"));
                   return true;
               } else if (args[0].equalsIgnoreCase("list")) {
                   if (!sender.hasPermission("ruinedstructures999.list")) {
                       sender.sendMessage("§cYou don't have permission to use this command.");
                       return true;
                   }
                   sender.sendMessage("§a--- Registered Ruined Structures ---");
                   // Chances are shown for the first world in the server's world list, so a
                   // per-world override appears only when it is set for that world. No world
                   // loaded would make get(0) throw.
                   structures.forEach((name, structure) -> sender.sendMessage("§e- " + structure.getName() + ": §fSpawn Chance: " + structure.getSpawnChance(sender.getServer().getWorlds().get(0).getName())));
                   sender.sendMessage("§a------------------------------------");
                   return true;
               } else if (args[0].equalsIgnoreCase("info")) {
                   if (!sender.hasPermission("ruinedstructures999.info")) {
                       sender.sendMessage("§cYou don't have permission to use this command.");
                       return true;
                   }
                   if (args.length < 2) {
                       sender.sendMessage("§eUsage: /rs999 info <structure_name>");
                       return true;
                   }
                   String structureName = args[1].toLowerCase();
                   Structure s = getStructure(structureName);
                   if (s == null) {
                       sender.sendMessage("§cStructure not found: " + structureName);
                       return true;
                   }
                   sender.sendMessage("§a--- Structure Info: " + s.getName() + " ---");
                   sender.sendMessage("§eName: §f" + s.getName());
                   sender.sendMessage("§eSpawn Chance: §f" + s.getSpawnChance(""));
                   // An empty biome set is shown as "Any".
                   sender.sendMessage("§eAllowed Biomes: §f" + (s.getAllowedBiomes().isEmpty() ? "Any" : s.getAllowedBiomes().toString()));
                   sender.sendMessage("§a------------------------------------");
                   return true;
               } else if (args[0].equalsIgnoreCase("locate")) {
                    if (!sender.hasPermission("ruinedstructures999.locate")) {
                        sender.sendMessage("§cYou don't have permission to use this command.");
                        return true;
                    }
                    if (!(sender instanceof Player)) {
                        sender.sendMessage("§cThis command can only be run by a player.");
                        return true;
                    }
                    if (args.length < 2) {
                        sender.sendMessage("§eUsage: /rs999 locate <structure_name>");
                        return true;
                    }

                    String structureName = args[1].toLowerCase();
                    Player player = (Player) sender;
                    Location playerLoc = player.getLocation();
                    Location nearestStructureLoc = null;
                    double minDistance = Double.MAX_VALUE;

                    for (Map.Entry<Location, String> entry : generatedStructures.entrySet()) {
                        if (entry.getValue().equalsIgnoreCase(structureName)) {
                            Location structureLoc = entry.getKey();
                            // The world check has to come first, because Bukkit's
                            // Location.distance throws IllegalArgumentException for locations in
                            // different worlds.
                            if (structureLoc.getWorld().equals(playerLoc.getWorld())) {
                                double distance = playerLoc.distance(structureLoc);
                                if (distance < minDistance) {
                                    minDistance = distance;
                                    nearestStructureLoc = structureLoc;
                                }
                            }
                        }
                    }

                    if (nearestStructureLoc != null) {
                        // Block coordinates are the floored values, so an origin at -3.5 is
                        // reported as -4.
                        sender.sendMessage("§aNearest " + structureName + " found at: X: " + nearestStructureLoc.getBlockX() + ", Y: " + nearestStructureLoc.getBlockY() + ", Z: " + nearestStructureLoc.getBlockZ() + " (Distance: " + String.format("%.2f", minDistance) + " blocks)");
                    } else {
                        sender.sendMessage("§cNo " + structureName + " found in this world.");
                    }
                    return true;
               } else if (args[0].equalsIgnoreCase("despawn")) {
                    if (!sender.hasPermission("ruinedstructures999.despawn")) {
                        sender.sendMessage("§cYou don't have permission to use this command.");
                        return true;
                    }
                    if (!(sender instanceof Player)) {
                        sender.sendMessage("§cThis command can only be run by a player.");
                        return true;
                    }
                    if (args.length < 2) {
                        sender.sendMessage("§eUsage: /rs999 despawn <radius>");
                        return true;
                    }

                    Player player = (Player) sender;
                    Location playerLoc = player.getLocation();
                    double radius;

                    try {
                        radius = Double.parseDouble(args[1]);
                    } catch (NumberFormatException e) {
                        sender.sendMessage("§cInvalid radius. Please enter a number.");
                        return true;
                    }

                    int despawnedCount = 0;
                    // Matches are collected first and removed afterwards, because removing from
                    // generatedStructures while iterating over its entry set would throw
                    // ConcurrentModificationException.
                    Map<Location, String> structuresToRemove = new HashMap<>();

                    for (Map.Entry<Location, String> entry : generatedStructures.entrySet()) {
                        Location structureLoc = entry.getKey();
                        // Same world check as locate, needed before calling distance.
                        if (structureLoc.getWorld().equals(playerLoc.getWorld()) && playerLoc.distance(structureLoc) <= radius) {
                            structuresToRemove.put(structureLoc, entry.getValue());
                            // Counts the same entries that are collected, so the number reported
                            // equals the number removed.
                            despawnedCount++;
                        }
                    }

                    for (Location loc : structuresToRemove.keySet()) {
                            generatedStructures.remove(loc);
                    }

                    if (despawnedCount > 0) {
                        sender.sendMessage("§aRemoved " + despawnedCount + " structures from tracking within " + radius + " blocks.");
                        sender.sendMessage("§eNote: The physical blocks of these structures remain in the world.");
                    } else {
                        sender.sendMessage("§cNo structures found to despawn within " + radius + " blocks.");
                    }
                    return true;
               }
           }
           // Reached when no subcommand is given or when it matches none of the five names.
           sender.sendMessage("§eUsage: /rs999 <reload|list|info <structure_name>|locate <structure_name>|despawn <radius>>");
           return true;
       }
       return false;
   }

    /**
     * Base for every structure type. It holds the settings read from config and returns its
     * collections directly, so callers share and may change them. A null set, map or list passed
     * to the constructor is replaced with an empty one, so the getters never return null.
     */
    public static abstract class Structure {
        private final String name;
        private final double defaultSpawnChance;
        private final Set<Biome> allowedBiomes;
        private final Map<String, Double> worldSpecificSpawnChances;
        private final int minSpawnY;
        private final int maxSpawnY;
        private final List<Map<String, Object>> customLootTable;

        /**
         * No check is made that minSpawnY is at most maxSpawnY, or that the chance lies in any
         * range; the values are stored as given.
         */
        public Structure(String name, double defaultSpawnChance, Set<Biome> allowedBiomes, Map<String, Double> worldSpecificSpawnChances, int minSpawnY, int maxSpawnY, List<Map<String, Object>> customLootTable) {
            this.name = name;
            this.defaultSpawnChance = defaultSpawnChance;
            this.allowedBiomes = (allowedBiomes != null ? allowedBiomes : new HashSet<>());
            this.worldSpecificSpawnChances = (worldSpecificSpawnChances != null ? worldSpecificSpawnChances : new HashMap<>());
            this.minSpawnY = minSpawnY;
            this.maxSpawnY = maxSpawnY;
            this.customLootTable = (customLootTable != null ? customLootTable : new ArrayList<>());
        }

        public String getName() { return name; }
        public Set<Biome> getAllowedBiomes() { return allowedBiomes; }
        /**
         * A world-specific chance wins over the default. With default 0.14 and {world_nether=0.2},
         * "world_nether" returns 0.2 and "world" returns 0.14.
         */
        public double getSpawnChance(String worldName) { return worldSpecificSpawnChances.getOrDefault(worldName, defaultSpawnChance); }
        public int getMinSpawnY() { return minSpawnY; }
        public int getMaxSpawnY() { return maxSpawnY; }
        public List<Map<String, Object>> getCustomLootTable() { return customLootTable; }

        /**
         * Each subclass decides how its blocks are placed. The spawnstructure command calls
         * generate with the player's location after the structure has been looked up by name.
         */
        public abstract void generate(Location location);
        public abstract Location findValidSpawnLocation(Chunk chunk);
    }
}
