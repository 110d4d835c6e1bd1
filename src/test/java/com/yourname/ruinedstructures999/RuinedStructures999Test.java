/*
 * Drives the plug-in end to end through a StandInServer. A test may first write config.yml or the
 * saved structures file into a temporary plugins folder, then starts the server, which enables the
 * plug-in. It then sends commands as the player or the console and checks the replies, the blocks
 * placed and the plug-in's records. The expected coordinates assume land with grass at y 63 for x
 * >= 0, and for x < 0 water down to a sand floor at y 40.
 */
package com.yourname.ruinedstructures999;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server on a temporary plugins folder; it enables the plug-in from plugin.yml. */
class RuinedStructures999Test {

    /**
     * Listed in the order the list command is expected to print them. The first test pairs each
     * name by index with its default chance, and onlyRuinedHouse disables every name but one.
     */
    static final List<String> NAMES = List.of("piglin_village", "collapsed_watchtower", "ruined_house", "sunken_shrine",
            "bandit_camp", "pillager_castle", "abandoned_quarry", "haunted_graveyard", "sunken_graveyard",
            "collapsed_mineshaft", "desert_temple_ruins");

    /**
     * JUnit gives each test a new empty folder, so no config or saved structures carry over
     * between tests.
     */
    @TempDir
    File plugins;
    StandInServer server;

    /**
     * Building the server enables the plug-in, so any config must be written before this call. It
     * returns whatever the static plugin field holds after that, which a second start in the same
     * test sets again.
     */
    RuinedStructures999 start() throws ReflectiveOperationException {
        server = new StandInServer(plugins);
        return RuinedStructures999.plugin;
    }

    File configFile() {
        return new File(plugins, "RuinedStructures999/config.yml");
    }

    /**
     * The data folder is made first, since Files.writeString does not create missing parent
     * directories.
     */
    void writeConfig(String yaml) throws Exception {
        configFile().getParentFile().mkdirs();
        Files.writeString(configFile().toPath(), yaml);
    }

    /** Writes a config.yml, before enabling, that gives ruined_house these keys and disables the others. */
    void onlyRuinedHouse(String keys) throws Exception {
        // keys must be indented four spaces to sit under ruined_house; every other name gets
        // enabled: false.
        StringBuilder yaml = new StringBuilder("structures:\n  ruined_house:\n" + keys);
        NAMES.stream().filter(name -> !name.equals("ruined_house")).forEach(name -> yaml.append("  " + name + ":\n    enabled: false\n"));
        writeConfig(yaml.toString());
    }

    /** What the sender is sent for that command line, one message a line. */
    String run(StandInServer.Sender sender, String line) {
        // Earlier messages are cleared first, so the result holds only this command's replies.
        sender.messages.clear();
        server.dispatch(sender, line);
        return String.join("\n", sender.messages);
    }

    String run(String line) {
        return run(server.player, line);
    }

    void teleport(double x, double y, double z) {
        server.player.teleport(new Location(server.world, x, y, z));
    }

    // Commands

    @Test
    void enablingWritesTheConfigAndListsAllElevenStructuresWithTheirDefaultChances() throws Exception {
        start();
        assertTrue(configFile().exists());
        String list = run("rs999 list");
        // Chances match NAMES by index: piglin_village 0.14, collapsed_watchtower 0.12, and so on.
        String[] chances = {"0.14", "0.12", "0.1", "0.05", "0.08", "0.02", "0.04", "0.05", "0.06", "0.08", "0.03"};
        for (int i = 0; i < NAMES.size(); i++) {
            assertTrue(list.contains("§e- " + NAMES.get(i) + ": §fSpawn Chance: " + chances[i]), NAMES.get(i));
        }
    }

    @Test
    void infoShowsTheStructureOrTheUsage() throws Exception {
        start();
        String info = run("rs999 info Ruined_House");
        // The mixed-case name still finds ruined_house, and with no biome list the reply shows
        // Any.
        assertTrue(info.contains("§eName: §fruined_house\n§eSpawn Chance: §f0.1\n§eAllowed Biomes: §fAny"), info);
        assertEquals("§eUsage: /rs999 info <structure_name>", run("rs999 info"));
        assertEquals("§cStructure not found: castle", run("rs999 info castle"));
    }

    @Test
    void reloadPicksUpTheDebugFlagWrittenToTheFile() throws Exception {
        RuinedStructures999 plugin = start();
        // Written after enabling, so debug stays off until the reload, run from the console, reads
        // the file again.
        writeConfig("debug: true\n");
        assertFalse(plugin.isDebugEnabled());
        assertEquals("§aRuinedStructures999 config reloaded.", run(server.console, "rs999 reload"));
        assertTrue(plugin.isDebugEnabled());
    }

    @Test
    void aPlayerWithoutThePermissionIsRefusedAndAnUnknownSubcommandGetsTheUsage() throws Exception {
        start();
        StandInServer.OnlinePlayer guest = new StandInServer.OnlinePlayer(server, false, server.player.getLocation());
        // Every command, spawnstructure included, gets the same refusal for this player.
        for (String line : new String[] {"spawnstructure ruined_house", "rs999 reload", "rs999 list", "rs999 info ruined_house",
                "rs999 locate ruined_house", "rs999 despawn 5"}) {
            assertEquals("§cYou don't have permission to use this command.", run(guest, line), line);
        }
        // An unknown subcommand from a permitted player gets the full usage line.
        assertEquals("§eUsage: /rs999 <reload|list|info <structure_name>|locate <structure_name>|despawn <radius>>", run("rs999 dance"));
    }

    // Structures

    @Test
    void eachStructureIsBuiltAtThePlayerWithOneChestRecordedUnderItsName() throws Exception {
        RuinedStructures999 plugin = start();
        for (int i = 0; i < NAMES.size(); i++) {
            // Structures stand 40 blocks apart along x, so each scan of x ±8, y 59 to 66 and z ±8
            // sees only one of them. That range reaches the quarry's chest at y 60.
            teleport(i * 40 + 0.5, 64, 0.5);
            assertEquals("§aForce-spawned structure: " + NAMES.get(i) + " at your location.", run("spawnstructure " + NAMES.get(i)));
            List<String> chests = new ArrayList<>();
            for (int x = i * 40 - 8; x <= i * 40 + 8; x++) {
                for (int y = 59; y <= 66; y++) {
                    for (int z = -8; z <= 8; z++) {
                        if (server.world.getBlockAt(x, y, z).getType() == Material.CHEST) {
                            chests.add(plugin.getStructureTypeForChest(new Location(server.world, x, y, z)));
                        }
                    }
                }
            }
            // Exactly one chest per structure, and the plug-in maps its location back to that
            // structure's name.
            assertEquals(List.of(NAMES.get(i)), chests);
        }
        assertEquals("§cStructure not found: castle", run("spawnstructure castle"));
    }

    @Test
    void locateGivesTheNearerStructureAndDespawnStopsTrackingThoseInTheRadius() throws Exception {
        start();
        assertEquals("§cNo ruined_house found in this world.", run("rs999 locate ruined_house"));
        // The first house goes where the player starts, which the replies put at 0, 64, 0; the
        // second goes at x 100.
        run("spawnstructure ruined_house");
        teleport(100.5, 64, 0.5);
        run("spawnstructure ruined_house");
        teleport(30.5, 64, 0.5);
        // From x 30, the house at 0 is 30 blocks away and the one at 100 is 70, so the nearer one
        // is reported.
        assertEquals("§aNearest ruined_house found at: X: 0, Y: 64, Z: 0 (Distance: 30.00 blocks)", run("rs999 locate ruined_house"));
        assertEquals("§cThis command can only be run by a player.", run(server.console, "rs999 locate ruined_house"));

        assertEquals("§cInvalid radius. Please enter a number.", run("rs999 despawn far"));
        // A radius of 5 reaches neither house.
        assertEquals("§cNo structures found to despawn within 5.0 blocks.", run("rs999 despawn 5"));
        // A radius of 40 from x 30 reaches the house at 0 but not the one at 100, which locate
        // then reports at 70 blocks.
        assertTrue(run("rs999 despawn 40").startsWith("§aRemoved 1 structures from tracking within 40.0 blocks."));
        assertTrue(run("rs999 locate ruined_house").contains("X: 100, Y: 64, Z: 0 (Distance: 70.00 blocks)"));
    }

    @Test
    void spawnLocationsFollowTheKindOfGroundAndTheYRange() throws Exception {
        // A lowest Y of 70 is above the land spawn Y of 64, so the house's final range check
        // returns null.
        writeConfig("structures:\n  ruined_house:\n    min-spawn-y: 70\n");
        RuinedStructures999 plugin = start();
        // Chunk 2, 0 has its centre column at x 40, z 8 (2 * 16 + 8); chunk -2, 0 has its centre
        // at x -24, which is ocean.
        Chunk land = server.world.getChunkAt(2, 0);
        Chunk ocean = server.world.getChunkAt(-2, 0);
        RuinedStructures999.Structure tower = plugin.getStructure("collapsed_watchtower");
        RuinedStructures999.Structure shrine = plugin.getStructure("sunken_shrine");
        RuinedStructures999.Structure mineshaft = plugin.getStructure("collapsed_mineshaft");
        // The top block on land is at 63, so a land spawn is one above it, at 64.
        assertEquals(new Location(server.world, 40, 64, 8), tower.findValidSpawnLocation(land));
        assertNull(tower.findValidSpawnLocation(ocean));
        // Starting over the water's top, the shrine steps down while the block below is water and
        // stops at 41, above the sand at 40.
        assertEquals(new Location(server.world, -24, 41, 8), shrine.findValidSpawnLocation(ocean));
        // The sea floor kind refuses a column whose top block is not water, and the land kind
        // refuses one whose top is water.
        assertNull(shrine.findValidSpawnLocation(land));
        // Eight under the top gives 63 - 8 = 55, and the minimum with the mineshaft's highest Y
        // gives the expected 50. Stone at that spot lets the location through.
        assertEquals(new Location(server.world, 40, 50, 8), mineshaft.findValidSpawnLocation(land));
        // In the ocean column, Y 50 is water, so no mineshaft spawns there.
        assertNull(mineshaft.findValidSpawnLocation(ocean));
        assertNull(plugin.getStructure("ruined_house").findValidSpawnLocation(land));
    }

    @Test
    void generatedStructuresAreLoadedBackAfterARestartAndThoseOfAnUnloadedWorldAreKept() throws Exception {
        File saved = new File(plugins, "RuinedStructures999/generated_structures.yml");
        // A record for a world named nether, which this server has not loaded. Disabling must
        // write it back to the file unchanged.
        String nether = "nether;1:\n  5;64:\n    0;2:\n      '5': ruined_house\n";
        saved.getParentFile().mkdirs();
        Files.writeString(saved.toPath(), nether);
        start();
        teleport(10.5, 64, -3.5);
        run("spawnstructure ruined_house");
        // Coordinates are floored to blocks: -20.25 gives -21 and 7.75 gives 7, and -3.5 above
        // gave -4, as the checks after the restart expect.
        teleport(-20.25, 41, 7.75);
        run("spawnstructure sunken_shrine");
        server.plugin.onDisable();
        assertTrue(Files.readString(saved.toPath()).contains(nether));

        // The second start reads the saved file back, so locate finds both structures spawned
        // before the restart.
        start();
        assertTrue(run("rs999 locate ruined_house").contains("X: 10, Y: 64, Z: -4"));
        assertTrue(run("rs999 locate sunken_shrine").contains("X: -21, Y: 41, Z: 7"));
    }

    // Natural spawning and loot

    @Test
    void aNewLandChunkGetsARuinedHouseThatLocateFinds() throws Exception {
        // With every other structure disabled and a chance of 1, a newly generated land chunk must
        // get the house.
        onlyRuinedHouse("    spawn-chance-per-chunk: 1.0\n");
        start();
        server.chunk(2, 0);
        // The house is expected at chunk 2, 0's centre column, one block above the surface.
        assertTrue(run("rs999 locate ruined_house").contains("X: 40, Y: 64, Z: 8"));
    }

    @Test
    void noHouseWithAChanceOfZeroOrWithBiomesThatLeaveOutPlains() throws Exception {
        // No draw falls below a chance of 0, and a biome list of only ocean leaves out the land
        // chunk's plains. Each pass rewrites the config and starts the server again.
        for (String keys : new String[] {"    spawn-chance-per-chunk: 0.0\n", "    spawn-chance-per-chunk: 1.0\n    allowed-biomes: [ocean]\n"}) {
            onlyRuinedHouse(keys);
            start();
            server.chunk(2, 0);
            assertEquals("§cNo ruined_house found in this world.", run("rs999 locate ruined_house"), keys);
        }
    }

    @Test
    void aStructureChestIsFilledOnceFromItsLootTableAndOtherChestsAreLeftAlone() throws Exception {
        // Four entries: diamond always 2; a name no material matches, skipped with a warning;
        // emerald with chance 0, never added; and bread with no chance key, so always added, in
        // amounts of 1 to 3.
        onlyRuinedHouse("    loot-table:\n      - {item: DIAMOND, min: 2, max: 2, chance: 1}\n      - {item: no_such_item, min: 1, max: 1, chance: 1}\n"
                + "      - {item: emerald, min: 1, max: 1, chance: 0}\n      - {item: bread, min: 1, max: 3}\n");
        start();
        run("spawnstructure ruined_house");
        ItemStack[] loot = server.open(2, 64, 2);
        // Two stacks only, diamonds then bread, in loot-table order.
        assertEquals(2, loot.length);
        assertEquals(Material.DIAMOND, loot[0].getType());
        assertEquals(2, loot[0].getAmount());
        assertEquals(Material.BREAD, loot[1].getType());
        assertTrue(loot[1].getAmount() >= 1 && loot[1].getAmount() <= 3);
        // A second open adds nothing, since the chest is now marked looted.
        assertEquals(2, server.open(2, 64, 2).length);

        server.world.getBlockAt(5, 64, 5).setType(Material.CHEST);
        // A chest placed by hand has no recorded structure, so opening it adds nothing.
        assertEquals(0, server.open(5, 64, 5).length);
    }
}
