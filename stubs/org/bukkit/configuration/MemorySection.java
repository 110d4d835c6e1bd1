/* Stand-in for the Bukkit API. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values in nested maps; "." separates the parts of a path, for get and set alike. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map;

    public MemorySection(Map<String, Object> map) { this.map = map; }

    public Object get(String path) {
        Object value = map;
        for (String part : path.split("\\.")) {
            value = value instanceof Map<?, ?> m ? m.get(part) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = map;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            // A value along the path that is not a map throws ClassCastException here; Bukkit
            // overwrites it with a new section.
            section = (Map<String, Object>) section.computeIfAbsent(parts[i], k -> new LinkedHashMap<>());
        }
        // A null value is stored under the key; Bukkit removes the key instead.
        section.put(parts[parts.length - 1], value);
    }

    /** With deep, the keys of the sections below too, as full paths, sections included. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        addKeys(map, "", deep, keys);
        return keys;
    }

    private static void addKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
        section.forEach((key, value) -> {
            keys.add(prefix + key);
            if (deep && value instanceof Map<?, ?> m) addKeys(m, prefix + key + ".", true, keys);
        });
    }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    public double getDouble(String path) { return getDouble(path, 0); }
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public String getString(String path) { Object value = get(path); return value == null ? null : value.toString(); }
    public List<?> getList(String path) { return get(path) instanceof List<?> list ? list : null; }

    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        // Every item becomes a string here, even a map or null; Bukkit keeps only strings and
        // primitive wrappers.
        if (get(path) instanceof List<?> list) list.forEach(item -> strings.add(String.valueOf(item)));
        return strings;
    }

    public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> m ? new MemorySection((Map<String, Object>) m) : null;
    }
}
