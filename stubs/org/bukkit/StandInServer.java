/* Stand-in for the Bukkit API: the host server, which runs the plug-in that plugin.yml names with
   plugins/<name>/ as data folder. Its main is the console that the README describes. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    public final FlatWorld world = new FlatWorld("world");
    public final Sender console = new Sender(this, true);
    public final OnlinePlayer player = new OnlinePlayer(this, true, new Location(world, 0.5, 64, 0.5));
    public final JavaPlugin plugin;
    private final Map<String, Map<String, Object>> commands;
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Map<Location, Inventory> chests = new HashMap<>();

    /** Loads the plug-in and enables it. */
    public StandInServer(File pluginsFolder) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), name);
        plugin.onEnable();
    }

    public List<World> getWorlds() { return List.of(world); }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public PluginManager getPluginManager() { return this; }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
        }
    }

    /** Calls each handler whose parameter takes the event. */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                // A handler that throws is rethrown inside IllegalStateException, which ends the
                // whole call; Bukkit logs the error and goes on to the next handler.
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
    }

    /** Runs a command line, without its slash, as that sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Map<String, Object> command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // The usage is sent as it stands, with no <command> replaced, and a command without
            // usage sends "null"; Bukkit puts the label in for <command> and sends nothing for an
            // empty usage.
            sender.sendMessage(String.valueOf(command.get("usage")));
        }
    }

    /** The player opens the chest at that block; its contents are printed and returned. */
    public ItemStack[] open(int x, int y, int z) {
        Block block = world.getBlockAt(x, y, z);
        if (block.getType() != Material.CHEST) {
            System.out.println("No chest at " + x + " " + y + " " + z);
            return null;
        }
        Inventory chest = chests.computeIfAbsent(block.getLocation(), location -> new Chest(location, new ArrayList<>()));
        callEvent(new InventoryOpenEvent(chest));
        System.out.println("Chest at " + x + " " + y + " " + z + ": " + Arrays.toString(chest.getContents()));
        return chest.getContents();
    }

    /** Chunk (x, z) is generated; the first time, ChunkPopulateEvent is fired for it. */
    public void chunk(int x, int z) {
        if (world.generatedChunks.add(List.of(x, z))) callEvent(new ChunkPopulateEvent(world.getChunkAt(x, z)));
    }

    /** One line typed at the console. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "tp" -> player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
            case "chunk" -> chunk(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "open" -> open(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "" -> { }
            default -> dispatch(words[0].startsWith("/") ? player : console, line.trim().replaceFirst("^/", ""));
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        StandInServer server = new StandInServer(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.plugin.onDisable();
    }

    /** The console holds every permission, an operator too, any other player none. */
    public static class Sender implements CommandSender {
        private final Server server;
        private final boolean op;
        public final List<String> messages = new ArrayList<>();

        public Sender(Server server, boolean op) { this.server = server; this.op = op; }

        public void sendMessage(String message) {
            messages.add(message);
            System.out.println(message.replaceAll("§.", ""));
        }

        /**
         * A non-operator gets false for every permission, even ones Bukkit grants by default.
         */
        public boolean hasPermission(String permission) { return op; }
        public Server getServer() { return server; }
    }

    public static class OnlinePlayer extends Sender implements Player {
        private Location location;

        public OnlinePlayer(Server server, boolean op, Location location) { super(server, op); this.location = location; }
        public Location getLocation() { return location; }
        public boolean teleport(Location location) { this.location = location; return true; }
    }

    private record Chest(Location getLocation, List<ItemStack> items) implements Inventory {
        public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
            // Every item is appended, with no stacking and no size limit, and the map of leftovers
            // always comes back empty; Bukkit returns what did not fit.
            items.addAll(List.of(added));
            return new HashMap<>();
        }

        /**
         * Only the added items come back, with no empty slots; Bukkit returns one entry per slot,
         * with null where a slot is empty.
         */
        public ItemStack[] getContents() { return items.toArray(new ItemStack[0]); }
    }
}
