// Stand-in for Bukkit's configuration section: nested maps read and written by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return map.get(path);
        return map.get(path.substring(0, dot)) instanceof ConfigurationSection s ? s.get(path.substring(dot + 1)) : null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) map.remove(path);
            else map.put(path, value instanceof Map<?, ?> m ? of(m, new ConfigurationSection()) : value);
            return;
        }
        String key = path.substring(0, dot);
        if (!(map.get(key) instanceof ConfigurationSection)) {
            if (value == null) return;
            map.put(key, new ConfigurationSection());
        }
        ((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
    }

    /** Fills the section from a map as snakeyaml reads it: nested maps become sections, maps with "==" objects. */
    protected static <T extends ConfigurationSection> T of(Map<?, ?> values, T section) {
        values.forEach((k, v) -> section.map.put(String.valueOf(k), v instanceof Map<?, ?> m && !m.containsKey("==") ? of(m, new ConfigurationSection()) : object(v)));
        return section;
    }

    private static Object object(Object value) {
        if (!(value instanceof Map<?, ?> m)) return value;
        Map<String, Object> fields = new LinkedHashMap<>();
        m.forEach((k, v) -> fields.put(String.valueOf(k), object(v)));
        try {
            return Class.forName((String) fields.get("==")).getMethod("deserialize", Map.class).invoke(null, fields);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read " + fields.get("=="), e);
        }
    }

    /** The section as plain nested maps, the form that snakeyaml writes. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, plain(v)));
        return out;
    }

    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection s) return s.toMap();
        if (!(value instanceof ConfigurationSerializable s)) return value;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("==", value.getClass().getName());
        s.serialize().forEach((k, v) -> out.put(k, plain(v)));
        return out;
    }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    /**
     * Ignores deep and returns only this section's own keys, where Bukkit adds the nested paths
     * when deep is true.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }
    public boolean contains(String path) { return get(path) != null; }
    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public ItemStack getItemStack(String path) { return get(path) instanceof ItemStack i ? i : null; }
    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
    public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }
    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }
    public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }

    public List<Integer> getIntegerList(String path) {
        // Only numbers count here; Bukkit also turns strings and characters into integers.
        return get(path) instanceof List<?> l ? l.stream().filter(o -> o instanceof Number).map(o -> ((Number) o).intValue()).toList() : List.of();
    }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) {
        // Every element becomes a string, nulls and maps included, where Bukkit keeps only strings
        // and primitive wrappers.
        return get(path) instanceof List<?> l ? ((List<Object>) l).stream().map(String::valueOf).toList() : List.of();
    }
}
